package com.mellavel.myapplication2.buletooth.parser;

/**
 * The read position in a frame; BleDataParser moves it past each value it reads.
 */
public class ByteCursor {
    /**
     * Package-private so the parser in this package can advance it directly.
     */
    int position;

    public ByteCursor(int start) {
        this.position = start;
    }

    public int getPosition() {
        return position;
    }
}
