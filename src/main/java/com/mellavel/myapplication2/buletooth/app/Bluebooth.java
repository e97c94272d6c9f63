/*
 * Application subclass with one private static instance field and no methods.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.app.Application;

public class Bluebooth extends Application{



	private static Bluebooth instance = null;


}
