/*
 * Subclasses must extend it directly with concrete type arguments and implement VIEW themselves,
 * and the presenter needs a no-argument constructor, or onCreate fails.
 */
package com.lantano.mediationlayer.test.base;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

/**
 * Sets getLayoutResId() as the content and creates the presenter named by the first type argument,
 * bound to this screen from onCreate to onDestroy.
 */
public abstract class BaseActivity<PRESENTER extends BasePresenter<VIEW>, VIEW extends BaseView> extends Activity {

    private PRESENTER presenter;

    protected abstract int getLayoutResId();

    protected PRESENTER getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        try {
            // Reads the first type argument of the direct superclass; an indirect or raw subclass
            // breaks the cast, which the catch reports as IllegalStateException.
            Class<PRESENTER> presenterClass = (Class<PRESENTER>)
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = presenterClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the presenter of " + getClass().getName(), e);
        }
        presenter.bind((VIEW) this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy leaves the presenter without a view from then on.
        presenter.unbind();
        super.onDestroy();
    }
}
