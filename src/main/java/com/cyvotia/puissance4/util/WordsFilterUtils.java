package com.cyvotia.puissance4.util;

import android.content.Context;
import android.util.Log;

import com.cyvotia.puissance4.R;

import java.util.Random;

public class WordsFilterUtils {
    /**
     * Lowercases the message, then masks each listed word found as a space-separated token.
     * Replacement is by substring, so occurrences inside longer words are masked too.
     */
    public static String filterWord(Context context, String msg) {

        String[] badwords = context.getResources().getStringArray(R.array.bad_words);
        msg = msg.toLowerCase();
        String[] sentence = msg.split(" ");

        Log.e("", "===+> sentence : " + msg);

        for (int i = 0; i < badwords.length; i++) {
            for (int j = 0; j < sentence.length; j++) {
                if (sentence[j].equals(badwords[i].toLowerCase())) {
                    int len = badwords[i].length();
                    msg = msg.replace(badwords[i].toLowerCase(), generateWordFilter(len));
                    // Re-split so later checks see the masked text.
                    sentence = msg.split(" ");
                }
            }
        }

        return msg;
    }

    /**
     * The mask has the same length as the word, keeping the message length unchanged.
     */
    private static String generateWordFilter(int len) {
        String[] replace = new String[]{"@", "#", "=", "*", "!", "%", "&", "§", "/"};

        StringBuilder s = new StringBuilder();

        for (int i = 0; i < len; i++) {
            s.append(replace[randInt(0, 8)]);
        }

        return s.toString();
    }

    /**
     * Both bounds are inclusive; max below min makes nextInt throw.
     */
    public static int randInt(int min, int max) {
        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }
}
