/*
 * Holds ascending tables of standard overcurrent ratings in amps and picks a size from them for a
 * given current. Each enum pairs a display label, returned by toString, with an int rating. The
 * static selectors scan values() in declaration order, so each table must stay sorted ascending.
 * nextHigherFuse and nextSmallerFuse walk the small fuse sizes first and then the breaker sizes as
 * one combined ascending list, while nextHigherBreaker uses the breaker list alone.
 */
package com.meltalia.android.myutilities;

public class StdFuseCB {

    public enum STANDARD_BREAKER {
        B15("15 Amp",15),
        B20("20 Amp",20),
        B25("25 Amp",25),
        B30("30 Amp",30),
        B35("35 Amp",35),
        B40("40 Amp",40),
        B45("45 Amp",45),
        B50("50 Amp",50),
        B60("60 Amp",60),
        B70("70 Amp",70),
        B80("80 Amp",80),
        B90("90 Amp",90),
        B100("100 Amp",100),
        B110("110 Amp",110),
        B125("125 Amp",125),
        B150("150 Amp",150),
        B175("175 Amp",175),
        B200("200 Amp",200),
        B225("225 Amp",225),
        B250("250 Amp",250),
        B300("300 Amp",300),
        B350("350 Amp",350),
        B400("400 Amp",400),
        B450("450 Amp",450),
        B500("500 Amp",500),
        B600("600 Amp",600),
        B700("700 Amp",700),
        B800("800 Amp",800),
        B1000("1000 Amp",1000),
        B1200("1200 Amp",1200),
        B1600("1600 Amp",1600),
        B2000("2000 Amp",2000),
        B2500("2500 Amp",2500),
        B3000("3000 Amp",3000),
        B4000("4000 Amp",4000),
        B5000("5000 Amp",5000),
        B6000("6000 Amp",6000);

        String name;
        int rating;

        STANDARD_BREAKER(String name, int rating) {
            this.name = name;
            this.rating = rating;
        }

        public String toString() {
            return name;
        }
    };

    /**
     * Sizes below 15 A that come before the breaker list in the fuse searches; they must stay
     * below 15 for the combined list to remain ascending.
     */
    public enum ADDL_SMALL_STD_FUSE {
        F1("1 Amp",1),
        F3("3 Amp",3),
        F6("6 Amp",6),
        F10("10 Amp",10);

        String name;
        int rating;

        ADDL_SMALL_STD_FUSE(String name, int rating) {
            this.name = name;
            this.rating = rating;
        }

        public String toString() {
            return name;
        }
    };

    public enum ADDL_LARGE_STD_FUSE {
        F601("601 Amp",601);
        String name;
        int rating;

        ADDL_LARGE_STD_FUSE(String name, int rating) {
            this.name = name;
            this.rating = rating;
        }
        public String toString() {
            return name;
        }
    }

    /**
     * Returns the smallest rating at or above current: 22 skips 1 through 20 and returns 25, 0.5
     * returns 1, and exactly 20 returns 20. A current above 6000, or NaN since every comparison is
     * then false, falls through to 0.
     */
    public static int nextHigherFuse(double current) {
        int size;
        for(ADDL_SMALL_STD_FUSE std : ADDL_SMALL_STD_FUSE.values()) {
            size = std.rating;
            if(size >= current)
                return size;
        }
        for(STANDARD_BREAKER std : STANDARD_BREAKER.values()) {
            size = std.rating;
            if(size >= current)
                return size;
        }
        return 0;
    }

    /**
     * Remembers the last rating not above current and returns it as soon as a rating exceeds
     * current, giving the largest rating at or below it: 22 returns 20, 20 returns 20, and
     * anything below 1 returns the initial 0.
     */
    public static int nextSmallerFuse(double current) {
        int size, smallerFuse;
        smallerFuse = 0;
        for(ADDL_SMALL_STD_FUSE std : ADDL_SMALL_STD_FUSE.values()) {
            size = std.rating;
            if(size > current)
                return smallerFuse;
            smallerFuse = size;
        }
        // Reached only when current is at least 10; a current of 6000 or more runs past the last
        // breaker, so the result is 0 rather than 6000.
        for(STANDARD_BREAKER std : STANDARD_BREAKER.values()) {
            size = std.rating;
            if(size > current)
                return smallerFuse;
            smallerFuse = size;
        }
        // last resort return 0
        return 0;
    }

    /**
     * Like nextHigherFuse but over breakers only, so small currents round up to 15: 5 returns 15,
     * 16 returns 20, and above 6000 the initial 0 is returned.
     */
    public static int nextHigherBreaker(double current) {
        int selected;
        selected = 0;
        for(STANDARD_BREAKER std : STANDARD_BREAKER.values()) {
            if(std.rating >= current) {
                selected = std.rating;
                break;
            }
        }
        return selected;
    }
}
