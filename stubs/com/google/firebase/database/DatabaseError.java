// Stand-in for Firebase's DatabaseError; this replacement never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}
