/*
 * Loads network classes by name. checkForClass reports whether Class.forName succeeds and turns
 * any thrown Exception into false. getClass instantiates a class through its accessible
 * no-argument constructor and passes any exceptions on to the caller.
 */
package com.lantano.mediationlayer.mediation.base.utils;

public class ReflectionMediation {

    private ReflectionMediation() {}

    static boolean checkForClass(final String classMain) {
        try {
            Class.forName(classMain);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static Object getClass(final String classMediation)
            throws ClassCastException, ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        Class<?> classDefinition = Class.forName(classMediation);
        return classDefinition.newInstance();
    }

}
