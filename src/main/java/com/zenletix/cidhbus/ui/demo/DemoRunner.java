/*
 * Holds standalone helpers with no fields, so nothing is shared between calls and call order does
 * not matter. The instance methods either throw an unchecked wrapper around a checked exception,
 * compare readings of the system clock and print the outcome, return a Date for the current
 * instant, or run a ten-iteration loop with nothing in it; the static ones print a fixed greeting.
 */
package com.zenletix.cidhbus.ui.demo;

import java.util.Date;

public class DemoRunner {
    void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Converting to RuntimeException means callers need no try/catch at compile time, yet
            // every call ends in this throw; getCause() on it returns the Exception carrying
            // "Failed".
            throw new RuntimeException(e);
        }
    }

    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    void reportClockDrift() {
        long startTime = System.currentTimeMillis();
        // Example: if startTime is 1000 and the next read gives 999, the clock was adjusted
        // backward and the first message prints.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            // A third read of 1000 lands here; a later read such as 1001 falls to the final
            // branch.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate() {
        // Returns a new mutable Date per call, so a caller can change it without affecting what
        // other callers received.
        return new Date();
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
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

    void throwErrorFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwErrorFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    Date currentDateTwo() {
        return new Date();
    }

    Date currentDateThree() {
        return new Date();
    }

    void throwErrorSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwErrorSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    void idleLoop() {
        // Ten empty iterations; i is local and discarded.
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

    void idleLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
