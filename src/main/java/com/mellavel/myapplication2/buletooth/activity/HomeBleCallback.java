package com.mellavel.myapplication2.buletooth.activity;

/**
 * Held by the home screen as mainHandlerCallback; nothing calls into it.
 */
class HomeBleCallback {
    /**
     * Keeps the activity referenced for as long as this object is held.
     */
    final HomePageActivity activity;

    HomeBleCallback(HomePageActivity activity) {
        this.activity = activity;
    }
}
