/*
 * An empty class that declares no fields or methods.
 */
package com.elvetra.libs.chat;

class PlaceholderHolder {
}
