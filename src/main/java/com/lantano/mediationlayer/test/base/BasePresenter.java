/*
 * getView returns null before bind and after unbind, so late presenter work must check it.
 */
package com.lantano.mediationlayer.test.base;

/**
 * Holds the view while the screen is alive, between bind and unbind.
 */
public abstract class BasePresenter<VIEW extends BaseView> {

    private VIEW view;

    public void bind(VIEW view) {
        this.view = view;
    }

    public void unbind() {
        view = null;
    }

    protected VIEW getView() {
        return view;
    }
}
