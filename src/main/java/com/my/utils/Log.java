/*
 * Writes one debug log line, tagged with the caller's simple class name, holding the values
 * separated by single spaces.
 */
package com.my.utils;

import com.badlogic.gdx.Gdx;

public class Log {
    public static void trace(Object caller, Object... values) {
        StringBuilder line = new StringBuilder();
        for (Object value : values)
            line.append(value).append(' ');
        Gdx.app.debug(caller.getClass().getSimpleName(), line.toString().trim());
    }
}
