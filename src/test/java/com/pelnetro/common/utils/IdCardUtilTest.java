package com.pelnetro.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardUtilTest {

    @Test
    public void checkDigitAndBirthdayDecideTheResult() {
        assertEquals(IdCardUtil.CORRECT, new IdCardUtil("11010519491231002x").isCorrect());
        assertEquals(IdCardUtil.ERROR_CHECK_CODE, new IdCardUtil("110105194912310021").isCorrect());
        assertEquals(IdCardUtil.ERROR_BIRTHDAY, new IdCardUtil("110105194902300020").isCorrect());
        assertEquals(IdCardUtil.ERROR_FORMAT, new IdCardUtil("11010519491231002").isCorrect());
    }
}
