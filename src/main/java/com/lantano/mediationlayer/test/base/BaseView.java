package com.lantano.mediationlayer.test.base;

/**
 * What a screen offers its presenter; each screen's contract extends it.
 */
public interface BaseView {
}
