package com.mellavel.myapplication2.buletooth.view;

//标志
public interface SwipeMarker {

}
