// Stand-in for a Firebase Cloud Messaging internal (firebase-messaging is not on this build's class path).
// Only the merged dispatch classes' FCM cases name it, and nothing posts them.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final android.content.Context d;

    public FirebaseMessaging(android.content.Context context) {
        this.d = context;
    }
}
