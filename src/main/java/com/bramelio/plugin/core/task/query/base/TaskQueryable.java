package com.bramelio.plugin.core.task.query.base;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface TaskQueryable {
    TaskMessage query(String... messages);
}
