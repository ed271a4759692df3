package com.evnelix.kr.model;

import java.io.Serializable;

public class KRMDOResBean implements Serializable {
}
