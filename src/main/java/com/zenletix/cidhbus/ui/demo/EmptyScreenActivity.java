/*
 * Defines an Android screen whose only lifecycle work is in onCreate, which chains to
 * Activity.onCreate and then inflates a fixed layout resource as the content view. The remaining
 * methods take no part in that path: they throw, return the current Date, print to standard
 * output, compare clock readings or loop without effect, and touch no Activity state.
 */
package com.zenletix.cidhbus.ui.demo;

import android.app.Activity;
import android.os.Bundle;

import com.torvato.app.R;

import java.util.Date;

public class EmptyScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; the framework requires the super call and throws
        // SuperNotCalledException if it is skipped.
        super.onCreate(savedInstanceState);
        // Replaces any existing content with the views inflated from this layout resource;
        // savedInstanceState is not read here beyond what the super call handles.
        setContentView(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_blxoiv21_activity_bnzrma0);
    }

    void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // If nothing catches it, this RuntimeException thrown on the main thread ends the
            // app's process.
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        // Created on each call and not tied to the activity lifecycle.
        return new Date();
    }

    void throwErrorTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwErrorThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    void throwErrorFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo() {
        return new Date();
    }

    void reportClockDrift() {
        // Three separate clock reads can occur; the first message appears only if the wall clock
        // moved back between the first two.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockDrift2() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockDrift3() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateThree() {
        return new Date();
    }

    void throwErrorFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateFour() {
        return new Date();
    }

    void reportClockDrift4() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    void idleLoop() {
        // Empty ten-step loop; it does no UI work.
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
