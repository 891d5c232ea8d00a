package com.prisavan.bean;

import java.io.Serializable;

/**
 * 试卷
 */
public class TestPaperNew implements Serializable {
}
