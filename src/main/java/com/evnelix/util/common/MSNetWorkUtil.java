/*
 * Collects the device's current network state for reporting and offers simple connectivity probes.
 * getNetworkInfo combines getNetWorkType, which reads the active network through
 * getActiveNetworkInfo, with the Wi-Fi MAC from getMac. isNetWorkOk reuses the type lookup and
 * treats an empty label as offline. getIpAddress scans network interfaces on its own, and
 * connectSocket tests whether a TCP connection to a host and port can be opened. Failures are
 * caught and turned into empty strings, null or false instead of being thrown.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evnelix.proxy.utils.MSLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;

//网络相关
public class MSNetWorkUtil {
	private static final String Tag="MSNetWorkUtil";
	
	/**
	 * Calls getNetWorkType and then getMac; both map failures to an empty string, so neither field
	 * of the result is null.
	 */
	public static MSNetworkInfo getNetworkInfo(Context context)
	{
		MSNetworkInfo info=new MSNetworkInfo();
		info.setNettype(getNetWorkType(context));
		info.setMac(getMac(context));
		return info;
	}
	
	/**
	 * A failure to get the ConnectivityManager or read its active network is logged and returned
	 * as null, the same as having no active network, so callers handle a single case.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context)
	{
		NetworkInfo info =null;
		try
		{
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info=manager.getActiveNetworkInfo();
		}
		catch(Exception e)
		{
			MSLog.d(Tag,"getActiveNetworkInfo err="+e.toString());
			info=null;
		}
		return info;
	}
	
    /**
     * True only when getNetWorkType returned a non-empty label. A connected mobile network whose
     * extra info is null, or a connected type other than mobile or Wi-Fi, counts as not OK.
     */
    public static boolean isNetWorkOk(Context context) {
    	String nettype=getNetWorkType(context);
    	return TextUtils.isEmpty(nettype)==false;
    }
	
	public static String getNetWorkType(Context context)
	{
		String nettype=null;
		NetworkInfo info=getActiveNetworkInfo(context);
		if(info!=null)
		{
			boolean isa=info.isAvailable();
			NetworkInfo.State state=info.getState();
			MSLog.d(Tag,"isAvailable="+isa+" state="+state.toString());
			// Both checks must pass. A network that is available but still connecting or
			// disconnected leaves nettype null, which ends as an empty string.
			if((isa==true)&&(state==NetworkInfo.State.CONNECTED))
			{
				int type=info.getType();
				if(type==ConnectivityManager.TYPE_MOBILE)
				{
					nettype=info.getExtraInfo();
				}
				else if(type==ConnectivityManager.TYPE_WIFI)
				{
					nettype=info.getTypeName();
				}
			}
		}
		if(nettype==null)
		{
			nettype="";
		}
		return nettype;
	}
	
	/**
	 * Returns the first non-loopback address in enumeration order, IPv4 or IPv6. It returns null
	 * when every address is loopback, and an empty string if enumeration throws.
	 */
	public static String getIpAddress() { 
        String ia=null;
        try 
        { 
          Enumeration<NetworkInterface> ni = NetworkInterface.getNetworkInterfaces(); 
          loop:while (ni.hasMoreElements()) 
          { 
                NetworkInterface nifs=ni.nextElement();
                Enumeration<InetAddress> iads = nifs.getInetAddresses(); 
                while(iads.hasMoreElements())
                { 
                	InetAddress iad=iads.nextElement();
                	if (!iad.isLoopbackAddress()) 
                	{ 
                		ia=iad.getHostAddress(); 
                		break loop;
                	} 
                }
          } 
        } catch(Exception e) { 
          ia=""; 
        } 
        return ia; 
    } 
	
	public static String getMac(Context context)
	{
		String mac=null;
		try
		{
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
            mac=info.getMacAddress();
            // The Wi-Fi IP is converted only to be logged; it plays no part in the returned value.
            int gw=info.getIpAddress();
            String ip=intToIp(gw);
            MSLog.e(Tag,"getmac ip="+ip);
		}
		catch(Exception e)
		{
			MSLog.e(Tag,"getmac err="+e.toString());
		}
		if(mac==null)
		{
			mac="";
		}
		return mac;
	}
	
	/**
	 * The int holds the first octet in its lowest byte, so 0x0101A8C0 gives 192.168.1.1. The shift
	 * binds tighter than the mask in the last term.
	 */
	private static String intToIp(int i)
	{
		return (i&0xff)+"."+
				((i>>8)&0xff)+"."+
				((i>>16)&0xff)+"."+
				(i>>24&0xff);
	}
	
	//检查一个socket是否连得上
	public static boolean connectSocket(String dstaddress,int dstport)
	{
		// The constructor resolves the host and blocks until the TCP connect succeeds or fails,
		// with no explicit timeout. The finally block closes the socket right away, so only
		// reachability is reported.
		boolean flag=false;
		Socket s=null;
		try
		{
			MSLog.d(Tag,"connectSocket");
			s=new Socket(dstaddress, dstport);
			flag=true;
		}
		catch(Exception e)
		{
			MSLog.w(Tag,"connectSocket err="+e.toString());
			flag=false;
		}
		finally
		{
			if(s!=null)
			{
				try{s.close();}catch(Exception e){}
			}
		}
		MSLog.d(Tag,"connectSocket flag="+flag);
		return flag;
	}
	
}
