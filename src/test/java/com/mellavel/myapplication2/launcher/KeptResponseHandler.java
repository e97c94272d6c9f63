package com.mellavel.myapplication2.launcher;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * loopj 1.4.4 holds a response handler only weakly while its reply waits for the main thread (its
 * issue #453); under Robolectric the main thread takes the replies late, so a GC meanwhile lost the
 * reply of a screen's start. The launcher and the tests keep the handlers (robolectric.properties).
 */
@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
public class KeptResponseHandler {
    /**
     * The list is static and never cleared: every handler made in the sandbox stays strongly
     * reachable until the sandbox goes.
     */
    static final List<Object> kept = new CopyOnWriteArrayList<>();
    @RealObject AsyncHttpResponseHandler real;

    @Implementation
    protected void __constructor__() {
        // The handler is kept before its real constructor runs, so it is held even if that
        // constructor throws.
        kept.add(real);
        // This runs the real constructor. Without it the handler's fields would never be set up.
        Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
    }
}
