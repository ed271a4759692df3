package com.ixtetor.bean.Response;

import java.io.Serializable;

/**
 * The task centre's daily share entry (dailyShare); nothing reads its fields.
 */
public class ShareTaskList implements Serializable {
}
