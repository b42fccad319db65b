package com.draratix.mediate;

import java.time.LocalDate;

/** Stand-in for the HyprMediate SDK's view capping (ad service, not rebuilt): counts today's views. */
final class HyprUserCapping {

    private static LocalDate day = LocalDate.now();
    private static int views;

    private HyprUserCapping() {
    }

    static synchronized void recordView() {
        todaysViewCount();
        views++;
    }

    static synchronized int todaysViewCount() {
        if (!LocalDate.now().equals(day)) {
            day = LocalDate.now();
            views = 0;
        }
        return views;
    }
}
