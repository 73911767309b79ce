/*
 * Holds the ticket used for ticket-based VPN authentication: the ticket code, the VPN address and
 * an enable flag. They are kept in a process-wide singleton and mirrored in a private
 * SharedPreferences file, where the code is stored encrypted through VpnCommon. Values reach
 * memory either from disk through init, or from the auth forwarder and global settings through
 * saveTicketInfo, which can also write them back. ticketAuthAvailable loads from disk on first use
 * when neither has run, and clearTicketInfo wipes memory and the file so the next check reloads.
 */
package com.garsadex.ssl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garsadex.bugreport.logger.Log;
import com.garsadex.ssl.common.VpnCommon;
import com.garsadex.ssl.easyapp.GarsadexAuthForward;
import com.garsadex.ssl.service.setting.SettingManager;

public class TicketAuthManager {

	private static final String TAG = "TicketAuthManager";

	private static final String TICKET_SP_NAME = "ticketInfo";
	private static final String TICKET_CODE    = "ticketCode";
	private static final String TICKET_VPN_ADDRESS = "ticketVpnAddress";
	private static final String TICKET_ENABLE = "ticketEnable";
	private static final String SSL_ALGOR = "sslALgor";
	private static final String CIPHER_SUITE = "sslCipherSuite";
	private static final String GM_VERSION = "gmVersion";

	private Context mContext         = null;
	/**
	 * True once values are in memory, from disk or from saveTicketInfo; it gates the lazy load in
	 * ticketAuthAvailable.
	 */
	private boolean mInited          = false;
	private String  mVpnAddress       = null;
	private String  mTicketCode       = null;
	private boolean mTicketEnable    = false;

	private TicketAuthManager(){
	}

	public static TicketAuthManager getInstance(){
		return SingletonHodler.INSTANCE;
	}

	public String getmVpnAddress() {
		return mVpnAddress;
	}

	public String getmTicketCode() {
		return mTicketCode;
	}

	public boolean ismTicketEnable() {
		return mTicketEnable;
	}

	public void init(Context context) {
		mInited = true;
		mContext = context.getApplicationContext();
		SharedPreferences sp = mContext.getSharedPreferences(TICKET_SP_NAME, Context.MODE_PRIVATE);
		mVpnAddress = sp.getString(TICKET_VPN_ADDRESS,"");
		mTicketEnable = sp.getBoolean(TICKET_ENABLE,false);
		// An empty stored ticket skips decryption and leaves mTicketCode unchanged, which is null
		// after a clear.
		String encryptedTicket = sp.getString(TICKET_CODE,"");
		if(!TextUtils.isEmpty(encryptedTicket))
		{
			mTicketCode = VpnCommon.decryptInfo(encryptedTicket, mContext);
		}
	}

	public void clearTicketInfo() {
		mInited	  = false;
		mTicketEnable = false;
		mVpnAddress = null;
		mTicketCode = null;
		if(mContext != null)
		{
			SharedPreferences sp = mContext.getSharedPreferences(TICKET_SP_NAME, Context.MODE_PRIVATE);
			// commit writes synchronously, so the file is already empty when this returns.
			sp.edit().clear().commit();
		}
	}

	public void saveTicketInfo(boolean saveDisk)
	{
		Log.info(TAG,"save ticket info");
		mTicketCode = com.garsadex.ssl.easyapp.GarsadexAuthForward.getInstance().getTicketInfo("auth.ticket.key");
		String enable = com.garsadex.ssl.easyapp.GarsadexAuthForward.getInstance().getTicketInfo("auth.ticketEnable.key");
		mVpnAddress = (String) SettingManager.getInstance().getGlobalValue("global_url");
		// Only the exact string "1" enables ticket auth; null, "0" or "true" all give false.
		mTicketEnable = TextUtils.equals("1",enable);
		// The in-memory values are now current, so a later availability check must not reload them.
		mInited = true;
		// Without a context from an earlier init or availability check, nothing is written and the
		// values live only in memory.
		if(saveDisk && mContext != null)
		{
			SharedPreferences sp = mContext.getSharedPreferences(TICKET_SP_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String encryptedTicket = VpnCommon.encryptInfo(mTicketCode, mContext);
			editor.putString(TICKET_VPN_ADDRESS,mVpnAddress);
			editor.putBoolean(TICKET_ENABLE,mTicketEnable);
			editor.putString(TICKET_CODE,encryptedTicket);
			editor.apply();
		}
	}

	public boolean ticketAuthAvailable(Context context) {

		if(!mInited)
		{
			// Lazily loads stored values using the caller's context when nothing has been loaded
			// or saved yet.
			init(context);
		}
		else if(mContext == null)
		{
			mContext = context.getApplicationContext();
		}
		// Both address and code must be non-empty before the flag counts; for example, a saved
		// ticket with enable "0" still yields false.
		if(TextUtils.isEmpty(mVpnAddress)||
				TextUtils.isEmpty(mTicketCode)) {
			return false;
		}
		return mTicketEnable;
	}

	/**
	 * The holder class is initialised on the first getInstance call, so the JVM creates the single
	 * instance lazily and exactly once.
	 */
	private static class SingletonHodler {
		public static final TicketAuthManager INSTANCE = new TicketAuthManager();
	}
}
