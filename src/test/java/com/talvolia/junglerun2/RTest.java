/*
 * Runs aapt to generate R.java under target, then checks that it matches the checked-in R.java
 * once both are normalized.
 */
package com.talvolia.junglerun2;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesTheIdsOfR() throws Exception {
        String aapt = "aapt package -m -J target -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res --auto-add-overlay";
        // The command is split on single spaces, so no argument may contain a space; aapt must
        // exit with 0.
        assertEquals(0, new ProcessBuilder(aapt.split(" ")).inheritIO().start().waitFor());
        String r = "com/talvolia/junglerun2/R.java";
        assertEquals(ids(Path.of("src/main/java", r)), ids(Path.of("target", r)));
    }

    private static String ids(Path file) throws Exception {
        // Strips block comments, every whitespace character, and any semicolon right after a
        // closing brace.
        String code = Files.readString(file).replaceAll("(?s)/\\*.*?\\*/|\\s|(?<=\\});", "");
        // Hex literals become decimal, so 0x7f010000 compares as 2130771968 whatever its letter
        // case or zero padding.
        return Pattern.compile("0x\\w+").matcher(code).replaceAll(m -> "" + Integer.decode(m.group()));
    }
}
