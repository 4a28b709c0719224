package com.applovinui;

/** Stand-in for AppLovin's card state: the stand-in media view keeps no playback state. */
public class InlineCarouselCardState {
}
