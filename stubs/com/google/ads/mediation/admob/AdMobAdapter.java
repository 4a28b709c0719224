package com.google.ads.mediation.admob;

/** Stand-in for the AdMob adapter class that names whose network extras a request carries. */
public final class AdMobAdapter {
}
