/*
 * Camera-module exception that passes button, title, cause and message straight to BaseException.
 */
package com.yalantis.cameramodule;

import com.solrefen.solrefen.core.BaseException;

public class CameraException extends BaseException {

    public CameraException(String button, String title, Throwable throwable, String message) {
        super(button, title, throwable, message);
    }
}
