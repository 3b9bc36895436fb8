/*
 * Subclasses the support library FileProvider unchanged, giving the app its own provider class.
 */
package com.dorrevex.carcam.util;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
