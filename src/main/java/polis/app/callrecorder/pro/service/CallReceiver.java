package polis.app.callrecorder.pro.service;

import android.content.*;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	static String phoneNumber, callState;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, CallRecorderService.class);
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			callState = "Outgoing";
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			callState = "Incoming";
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))
			context.startService(service.putExtra("PhoneNumber", phoneNumber).putExtra("CallState", callState));
		else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state))
			context.stopService(service);
	}
}
