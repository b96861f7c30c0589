// Stand-in for the com.punchh SDK's PunchhFirebaseMessagingService.
package com.punchh.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PunchhFirebaseMessagingService extends FirebaseMessagingService {
}
