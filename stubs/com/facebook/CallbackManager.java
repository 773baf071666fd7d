/*
 * Stand-in for the Facebook SDK's CallbackManager (facebook-core): holds the callback registered for a
 * login. Only the members the app calls.
 */
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The manager Factory makes; LoginManager keeps the registered callback here. */
    final class Impl implements CallbackManager {
        public FacebookCallback<?> loginCallback;
    }
}
