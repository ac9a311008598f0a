package com.elvetra.libs.chat.message;

/**
 * A payload with no fields: {}.
 */
public class Other {
}
