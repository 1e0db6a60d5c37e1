// STAND-IN for Facebook's sharer.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
