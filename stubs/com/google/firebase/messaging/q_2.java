// Stand-in for a Firebase Cloud Messaging internal (firebase-messaging is not on this build's class path).
// Only the merged dispatch classes' FCM cases name it, and nothing posts them.
package com.google.firebase.messaging;

public class q_2 {
    public Object a() throws Exception {
        throw new java.io.IOException("Firebase Cloud Messaging is not available");
    }
}
