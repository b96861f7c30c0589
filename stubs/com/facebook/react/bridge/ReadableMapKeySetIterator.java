// Stand-in for React Native's ReadableMapKeySetIterator (not served here).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
