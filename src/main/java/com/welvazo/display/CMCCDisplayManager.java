/*
 * Wraps the platform display service to query and set output standards, screen margins, saved
 * parameters and 3D modes, and falls back to vendor libraries reached by reflection when the
 * service has no 3D setter. The constructor looks the service up once, and each public method
 * checks it for null first, returning false, null or -1 or doing nothing when it is absent. The
 * two-argument set3DMode tries the service, then reads the manufacturer system property and hands
 * off to a Mstar or Hisilicon path. Each vendor path asks its library whether 3D output is
 * supported, turns the public DISPLAY_3D_* value into the vendor's format number, and applies it.
 * All reflective method lookups go through getDeclaredMethod.
 */
package com.welvazo.display;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.SystemProperties;
import android.os.display.DisplayManager;

import com.welvazo.common.log.CMCCLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 中国移动显示管理接口。
 * 
 * 
 * 提供中国移动显示设备接口，包括对设备分辨率标准及3D设置。
 * 
 * 
 */
public final class CMCCDisplayManager
{

    /**
     * 显示制式 720p_50的常量定义
     */
    public static final int DISPLAY_STANDARD_720P_50 = 8;

    /**
     * 显示制式 720p_60的常量定义
     */
    public static final int DISPLAY_STANDARD_720P_60 = 7;

    /**
     * 显示制式 1080i_50的常量定义
     */
    public static final int DISPLAY_STANDARD_1080I_50 = 6;

    /**
     * 显示制式 1080i_60的常量定义
     */
    public static final int DISPLAY_STANDARD_1080I_60 = 5;

    /**
     * 显示制式 1080p_24的常量定义
     */
    public static final int DISPLAY_STANDARD_1080P_24 = 4;

    /**
     * 显示制式 1080p_25的常量定义
     */
    public static final int DISPLAY_STANDARD_1080P_25 = 3;

    /**
     * 显示制式 1080p_30的常量定义
     */
    public static final int DISPLAY_STANDARD_1080P_30 = 2;

    /**
     * 显示制式 1080p_50的常量定义
     */
    public static final int DISPLAY_STANDARD_1080P_50 = 1;

    /**
     * 显示制式 1080p_60的常量定义
     */
    public static final int DISPLAY_STANDARD_1080P_60 = 0;

    /**
     * 显示制式 576p_50的常量定义
     */
    public static final int DISPLAY_STANDARD_576P_50 = 9;

    /**
     * 显示制式 480p_60的常量定义
     */
    public static final int DISPLAY_STANDARD_480P_60 = 10;

    /**
     * 显示制式 PAL的常量定义
     */
    public static final int DISPLAY_STANDARD_PAL = 11;

    /**
     * 显示制式 NTSC的常量定义
     */
    public static final int DISPLAY_STANDARD_NTSC = 12;

    /**
     * 显示制式 3840_2160p_24的常量定义
     */
    public static final int DISPLAY_STANDARD_3840_2160P_24 = 256;

    /**
     * 显示制式 3840_2160p_25的常量定义
     */
    public static final int DISPLAY_STANDARD_3840_2160P_25 = 257;

    /**
     * 显示制式 3840_2160p_30的常量定义
     */
    public static final int DISPLAY_STANDARD_3840_2160P_30 = 258;

    /**
     * 显示制式 3840_2160p_60的常量定义
     */
    public static final int DISPLAY_STANDARD_3840_2160P_60 = 259;

    /**
     * 显示制式 4096_2160p_24的常量定义
     */
    public static final int DISPLAY_STANDARD_4096_2160P_24 = 512;

    /**
     * 显示制式 4096_2160p_25的常量定义
     */
    public static final int DISPLAY_STANDARD_4096_2160P_25 = 513;

    /**
     * 显示制式 4096_2160p_30的常量定义
     */
    public static final int DISPLAY_STANDARD_4096_2160P_30 = 514;

    /**
     * 显示制式 4096_2160p_60的常量定义
     */
    public static final int DISPLAY_STANDARD_4096_2160P_60 = 515;

    /**
     * 三维显示模式 2D 的常量定义
     */
    public static final int DISPLAY_3D_NONE = 0;

    /**
     * 三维显示模式 2DTO3D 的常量定义
     */
    public static final int DISPLAY_3D_2DTO3D = 1;

    /**
     * 三维显示模式 3D_SIDE_BY_SIDE_HALF 的常量定义
     */
    public static final int DISPLAY_3D_SIDE_BY_SIDE_HALF = 2;

    /**
     * 三维显示模式 3D_SIDE_BY_SIDE_FULL 的常量定义
     */
    public static final int DISPLAY_3D_SIDE_BY_SIDE_FULL = 3;

    /**
     * 三维显示模式 3D_TOP_AND_BOTTOM 的常量定义
     */
    public static final int DISPLAY_3D_TOP_AND_BOTTOM = 4;

    /**
     * 三维显示模式 3D_LINE_ALTERNATIVE 的常量定义
     */
    public static final int DISPLAY_3D_LINE_ALTERNATIVE = 5;

    /**
     * 三维显示模式 3D_FIELD_ALTERNATIVE 的常量定义
     */
    public static final int DISPLAY_3D_FIELD_ALTERNATIVE = 6;

    /**
     * 三维显示模式 3D_FRAME_PACKING 的常量定义
     */
    public static final int DISPLAY_3D_FRAME_PACKING = 7;

     /**
     * 三维显示模式 3D_L_DEPTH 的常量定义
     */
    public static final int DISPLAY_3D_L_DEPTH = 8;

    /**
     * 三维显示模式 3D_L_DEPTH_GRAPHICS_GRAPHICS_DEPTH 的常量定义
     */
    public static final int DISPLAY_3D_L_DEPTH_GRAPHICS_GRAPHICS_DEPTH = 9;

    /**
     * 三维显示模式 3D_CHECK_BOARD 的常量定义
     */
    public static final int DISPLAY_3D_CHECK_BOARD = 10;

    /**
     * 三维显示模式 3D_PIXEL_ALTERNATIVE 的常量定义
     */
    public static final int DISPLAY_3D_PIXEL_ALTERNATIVE = 11;

    /**
     * 三维显示模式 3D_FRAME_ALTERNATIVE 的常量定义
     */
    public static final int DISPLAY_3D_FRAME_ALTERNATIVE = 12;

    /**
     * 三维显示模式 3D_AUTO 的常量定义
     */
    public static final int DISPLAY_3D_AUTO = 99;
    
    
    /**
     * 三维显示模式 3D_SENSIO 的常量定义
     */
    public static final int DISPLAY_3D_SENSIO = 30;
    
    /**
     * 三维显示模式 3D_REALD 的常量定义
     */
    public static final int DISPLAY_3D_REALD = 40;
    
    /**
     * 显示正常
     */
    private final int HI_DISP_MODE_NORMAL = 0x0;

    /**
     * 显示side by side
     */
    private final int HI_DISP_MODE_SIDE_BY_SIDE = 0x1;

    /**
     * 显示Top and bottom
     */
    private final int HI_DISP_MODE_TOP_BOTTOM = 0x2;

    /**
     * 显示 Frame Packing
     */
    private final int HI_DISP_MODE_FRAME_PACKING = 0x3;

    /**
     * 显示正常
     */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_NONE = 0;

	/**
	 * 显示side by side
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_SIDE_BY_SIDE = 1;

	/**
	 * 显示Top and bottom
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_TOP_BOTTOM = 2;

	/**
	 * 显示 Frame Packing
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_FRAME_PACKING = 3;

	/**
	 * line alternative
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_LINE_ALTERNATIVE = 4;

	/**
	 * 2D--3D
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_2DTO3D = 5;

	/**
	 * auto
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_AUTO = 6;

	/**
	 * checkerboard
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_CHECK_BOARD = 7;
	
	/**
	 * Declared with the other THREE_DIMENSIONS_DISPLAY_FORMAT_* values. The Mstar mapping below
	 * writes literal numbers that equal these constants: 0, 5, 1, 2, 4, 3, 7 and 6.
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_PIXEL_ALTERNATIVE = 8;
	
	/**
	 * No branch of the Mstar switch produces 8 or 9. A DISPLAY_3D_* input reaches these values
	 * only through the pass-through default, for example DISPLAY_3D_L_DEPTH (8) sent on unchanged.
	 */
	private final int THREE_DIMENSIONS_DISPLAY_FORMAT_FRAME_ALTERNATIVE = 9;
	
	//2D MODE
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_NONE = 0;

	/**
	 * side by side
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_SIDE_BY_SIDE = 1;

	/**
	 * 显示Top and bottom
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_TOP_BOTTOM = 2;

	/**
	 * 显示 Frame Packing
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_FRAME_PACKING = 3;

	/**
	 * line alternative
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_LINE_ALTERNATIVE = 4;

	/**
	 * frame alternative
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_FRAME_ALTERNATIVE = 5;
	
	/**
	 * The 3D-to-2D constants are not used by any method shown. The Mstar 3D-to-2D branch passes
	 * the literals 1 and 0 instead.
	 */
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_AUTO = 6;
	
	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_CHECK_BOARD = 7;

	private final int THREE_DIMENSIONS_VIDEO_3DTO2D_PIXEL_ALTERNATIVE = 8;
	
	/**
	 * Set once by the constructor and never reassigned, so a null here makes every direct service
	 * call a no-op for the life of the object.
	 */
	private DisplayManager mDisplayManager = null;

    /**
     * The context is used only for this lookup and is not stored.
     */
    public CMCCDisplayManager(Context context)
    {
        // The service is requested by its string name and cast straight to the platform
        // DisplayManager. getSystemService returns null for a name it does not know, which leaves
        // the null fallbacks in force.
        mDisplayManager = (DisplayManager)context.getSystemService("displayManagerService");
    }

    /**
     * 
     * 是否支持输入的显示分辨率
     * 
     * <p/>
     * 应用输入display分辨率常量定义，具体值参见：display分辨率常量值定义。
     * 
     * @param standard 显示分辨率
     * @return true，支持此分辨率；false，不支持此分辨率。
     */
    public boolean isSupportStandard(int standard)
    {
        // With no service the answer is false, the same as an unsupported standard, so callers
        // cannot tell the two cases apart.
        if(mDisplayManager != null)
        {
            return mDisplayManager.isSupportStandard(standard);
        }
        return false;
    }

    /**
     * 
     * 获取所有支持的显示分辨率。
     * 
     * @return 支持的分辨列表。
     */
    public int[] getAllSupportStandards()
    {
        if(mDisplayManager != null)
        {
            // The array comes straight from the service. On a missing service callers get null
            // rather than an empty array and must check for it.
            return mDisplayManager.getAllSupportStandards();
        }
        return null;

    }

    /**
     * 
     * 设置显示分辨率制式。
     * 
     * @param standard 标准
     */
    public void setDisplayStandard(int standard)
    {
        if(mDisplayManager != null)
        {
        	
            // The standard is passed through unchecked. Callers can check it first with
            // isSupportStandard, and saveParams is a separate call for keeping the setting.
            mDisplayManager.setDisplayStandard(standard);
        }
    }

    /**
     * 
     * 获取当前显示分辨率。
     * 
     * @return 当前显示分辨率,失败返回-1
     */
    public int getCurrentStandard()
    {
        if(mDisplayManager != null)
        {
            return mDisplayManager.getCurrentStandard();
        }
        // -1 is not one of the DISPLAY_STANDARD_* values, which run 0 to 12 and 256 to 515, so it
        // is a safe failure marker.
        return -1;
    }

    /**
     * 
     * 设置屏幕的左/上/右/下边距，以像素为单位。
     * 
     * @param left 左边距宽度。例如: 32
     * @param top 上边距宽度。例如:32
     * @param right 右边距宽度。例如:32
     * @param bottom 底边距宽度。例如:32
     */
    public void setScreenMargin(int left, int top, int right, int bottom)
    {
        if(mDisplayManager != null)
        {
            // The four pixel values are passed through without range checks. The service alone
            // decides how negative or oversized margins are treated.
            mDisplayManager.setScreenMargin(left, top, right, bottom);
        }
    }

    /**
     * 
     * 获取当前屏幕的左上右下边距值。
     * 
     * @return int[0]：左边距；<br/>
     *         int[1]：上边距；<br/>
     *         int[2]：右边距；<br/>
     *         int[3]：下边距。
     */
    public int[] getScreenMargin()
    {
        if(mDisplayManager != null)
        {
            // The element order is the one documented above: left, top, right, bottom.
            return mDisplayManager.getScreenMargin();
        }
        return null;
    }

    /**
     * 持久化保存 屏幕参数
     */
    public void saveParams()
    {
        if(mDisplayManager != null)
        {
            // The setters above change the live display only. This call is the separate step that
            // asks the service to persist them.
            mDisplayManager.saveParams();
        }
    }

    /**
     * 获取所有当前平台支持的3D显示模式
     * 
     * @return 所有平台支持的3D显示模式
     */
    public int[] getAllSupport3DMode()
    {
        if(mDisplayManager != null)
        {
            return mDisplayManager.getAllSupport3DMode();
        }
        return null;
    }

    /**
     * 设置3D显示模式
     * 
     * @param mode 3D显示模式
     */
    public void set3DMode(int mode)
    {
        if(mDisplayManager != null)
        {
            // The method is looked up on the runtime class and its superclasses before the direct
            // call. If that class declares no set3DMode(int), the method returns quietly without
            // touching the service.
            Method method = this.getDeclaredMethod(mDisplayManager, "set3DMode", int.class);
            if(method == null)
            {
                return;
            }
            mDisplayManager.set3DMode(mode);

        }
    }

    // 平台接口不可用时，按芯片厂商通过反射设置3D显示模式
    public void set3DMode(MediaPlayer mediaPlayer,int mode)
    {
        CMCCLogger.debug("mediaPlayer="+mediaPlayer+",mode3d = "+mode);
        // The service path is tried first and ends the method if it succeeds. A missing service or
        // a missing set3DMode(int) both fall through to the vendor paths below.
        if(mDisplayManager != null)
        {
            Method method = this.getDeclaredMethod(mDisplayManager, "set3DMode", int.class);
            CMCCLogger.debug("method="+method);
            if( method != null)
            {
                mDisplayManager.set3DMode(mode);
                return;
            }
        }

        String manufacturer = null;
        try
        {
            // An exception while reading the property is caught and treated like an unset one, so
            // this method never throws because of it.
            manufacturer = SystemProperties.get("ro.product.manufacturer");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            manufacturer = null;
        }
        CMCCLogger.debug("manufacturer="+manufacturer);
        // An empty or missing manufacturer leaves no vendor to pick, so nothing is changed.
        if(manufacturer == null || manufacturer.equals(""))
        {
            CMCCLogger.debug("unkown cpu");
            return;
        }
        // The Mstar match ignores case. The Hisilicon match checks "Hi3798" or "Hisilicon" with
        // exact case, and any other manufacturer is left alone.
        if(manufacturer.toLowerCase().contains("mstar"))
        {
        	set3DModeWithMstar(mode);
        }
        else if(manufacturer.contains("Hi3798") || manufacturer.contains("Hisilicon"))
        {
            // Only the Hisilicon path gets the MediaPlayer, because it sends the stereo format to
            // the player as well.
            set3DModeWidthHisi(mediaPlayer,mode);
        }
        else
        {
            return;
        }

    }

    private void set3DModeWidthHisi(MediaPlayer mediaPlayer,int mode)
    {
        CMCCLogger.debug("set3DModeWidthHisi mediaPlayer="+mediaPlayer+",mode3d = "+mode);
        // Stays false unless the capability object reports is_support_3d equal to 1. Any
        // reflection error also leaves it false, so the mode is applied only when support is
        // confirmed.
        boolean isSupportPlatform = false;
        try
        {
            // The vendor manager is loaded by name and built with its no-argument constructor. A
            // missing class throws into the catch below.
            Class<?> cls = Class.forName("com.hisilicon.android.HiDisplayManager");
            Object obj = cls.newInstance();
            Method method = this.getDeclaredMethod(obj, "GetDisplayCapability");
            CMCCLogger.debug("set3DModeWidthHisi getDisplayCapability method = "+method);
            if(method != null)
            {
                method.setAccessible(true);
                obj = method.invoke(obj);
                // getField finds only public fields and throws rather than returning null when the
                // field is absent, so a missing field also ends in the catch.
                Field field = obj.getClass().getField("is_support_3d");
                CMCCLogger.debug("set3DModeWidthHisi is_support_3d field = "+field);
                if(field != null)
                {
                    field.setAccessible(true);
                    int support = field.getInt(obj);
                    CMCCLogger.info("set3DModeWidthHisi support = "+support);
                    if(support == 1)
                    {
                        isSupportPlatform = true;
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            CMCCLogger.error("set3DModeWidthHisi ", e);
            isSupportPlatform = false;
        }
        if(!isSupportPlatform)
        {
            CMCCLogger.info("set3DModeWidthHisi TV is not support 3D.");
            return;
        }
        //将3D显示模式换成 HiDispFmt
        int HiDispFmt = 0;
        // Maps to the HI_DISP_MODE_* numbers. For example, DISPLAY_3D_SIDE_BY_SIDE_FULL (3)
        // becomes 1, while DISPLAY_3D_LINE_ALTERNATIVE (5) falls to the default and is sent as 5
        // unchanged.
        switch(mode)
        {
            case DISPLAY_3D_NONE:
                HiDispFmt = 0;
                break;
            case DISPLAY_3D_SIDE_BY_SIDE_HALF:
            case DISPLAY_3D_SIDE_BY_SIDE_FULL:
                HiDispFmt = 1;
                break;
            case DISPLAY_3D_TOP_AND_BOTTOM:
                HiDispFmt = 2;
                break;
            case DISPLAY_3D_FRAME_PACKING:
                HiDispFmt = 3;
                break;
            default:
            {
                HiDispFmt = mode;
                break;
            }
        }

        int videoFmt = HiDispFmt;
        CMCCLogger.debug("set3DModeWidthHisi mode3d="+mode+",inVideoFmt = "+videoFmt);
        // Without a player nothing is applied at all, even after support is confirmed. The
        // HiDisplayManager call below is also inside this block.
        if(mediaPlayer != null)
        {
            final int INVOKE_ID_SET_STEREO_VIDEO_FMT =  5034;
            // The request holds the IMediaPlayer interface token, the invoke id and the format,
            // written in that order. Both parcels come from the pool and are recycled below.
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_STEREO_VIDEO_FMT);
            request.writeInt(videoFmt);
            try
            {
                // invoke is not public on MediaPlayer, so it is found by walking the class
                // hierarchy and then made accessible. Any failure is only printed, and the code
                // goes on to read the reply.
                Method method = getDeclaredMethod(mediaPlayer, "invoke", Parcel.class,Parcel.class);
                method.setAccessible(true);
                method.invoke(mediaPlayer,request, reply);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The reply is rewound to its start before the status int is read. A nonzero status is
            // only logged and does not stop the second step.
            reply.setDataPosition(0);
            int status = reply.readInt();
            if (status != 0)
            {
                CMCCLogger.debug("called setStereoVideoFmtInvoke Failed !");
            }
            // Both parcels are returned to the pool only after the status has been read from the
            // reply.
            request.recycle();
            reply.recycle();

            //再通过 HiDisplayManager 设置立体输出模式
            try
            {
                Class<?> cls = Class.forName("com.hisilicon.android.HiDisplayManager");
                Object obj = cls.newInstance();
                // A fresh HiDisplayManager instance sets the stereo output mode to the same format
                // sent to the player. The second argument is always 0.
                Method method = this.getDeclaredMethod(obj, "SetStereoOutMode",int.class,int.class);
                if(method != null)
                {
                    method.setAccessible(true);
                    obj = method.invoke(obj, videoFmt, 0);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }



        }
    }

    private void set3DModeWithMstar(int mode)
    {
    	CMCCLogger.debug("mode3d = "+mode);
		// As in the Hisilicon path, this stays false unless the vendor library returns true, and
		// any reflection error also leaves it false.
		boolean support3D = false;
		try
		{
			Class<?> cls = Class.forName("com.mstar.android.tv.TvPictureManager");
            Method method = null;
            CMCCLogger.error("TvPictureManager cls="+cls);
            // getInstance is static, so it is invoked with a null target. getMethod throws rather
            // than returning null when the method is missing, which ends in the catch.
            method = cls.getMethod("getInstance");
            if(method != null)
            {
                method.setAccessible(true);
                Object o = method.invoke(null);
            	method = this.getDeclaredMethod(o, "is3DTVPlugedIn");
	            CMCCLogger.debug("set3DModeWithMstar is3DTVPlugedIn method="+method);
	            if(method != null)
	            {
                    method.setAccessible(true);
	                // The reflective result is cast to Boolean and unboxed.
	                support3D = (Boolean)method.invoke(o);
	            }
            }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CMCCLogger.error("set3DModeWithMstar ", e);
			support3D = false;
		}
		if(!support3D)
		{
            CMCCLogger.info("set3DModeWithMstar TV is not support 3D.");
			return;
		}
		//将3D显示模式换成平台的3D显示格式
		int m_e3DInputMode = 7;
		switch(mode)
		{
			case DISPLAY_3D_NONE:
				m_e3DInputMode = 0;
				break;
			case DISPLAY_3D_2DTO3D:
				m_e3DInputMode = 5;
				break;
            case DISPLAY_3D_SIDE_BY_SIDE_FULL:
            case DISPLAY_3D_SIDE_BY_SIDE_HALF:
                m_e3DInputMode = 1;
                break;
			case DISPLAY_3D_TOP_AND_BOTTOM:
				m_e3DInputMode = 2;
				break;
			case DISPLAY_3D_LINE_ALTERNATIVE:
				m_e3DInputMode = 4;
				break;
			case DISPLAY_3D_FRAME_PACKING:
				m_e3DInputMode = 3;
				break;
			case DISPLAY_3D_CHECK_BOARD:
				m_e3DInputMode = 7;
				break;
			case DISPLAY_3D_AUTO:
				m_e3DInputMode = 6;
				break;

            // DISPLAY_3D_L_DEPTH, PIXEL_ALTERNATIVE, FRAME_ALTERNATIVE, SENSIO, REALD and any
            // unknown value are sent to the platform unchanged.
            default:
			{
				m_e3DInputMode = mode;
				break;
			}
		}

		CMCCLogger.debug("set3DModeWithMstar mode3d="+mode+",inVideoFmt = "+m_e3DInputMode);
		try
		{
			// This uses a different Mstar manager class from the support check above, again
			// reached through its static getInstance.
			Class<?> cls = Class.forName("com.mstar.android.tv.TvS3DManager");
            CMCCLogger.error("set3DModeWithMstar cls="+cls);
            Method method = cls.getMethod("getInstance");
            CMCCLogger.debug("set3DModeWithMstar getInstance method="+method);
    		if(method != null)
            {
                method.setAccessible(true);
                Object o = method.invoke(null);
	            CMCCLogger.debug("set3DModeWithMstar obj="+o);

                // This tests the raw mode, not the mapped value. Only an input of 0 takes the
                // 3D-to-2D branch, and the mapped m_e3DInputMode is then unused.
                if(mode == THREE_DIMENSIONS_DISPLAY_FORMAT_NONE)
                {
                    //3D转2D时依次调用set3DTo2DDisplayMode(1)和set3DTo2DDisplayMode(0)
                    method = this.getDeclaredMethod(o, "set3DTo2DDisplayMode",int.class);
                	CMCCLogger.debug("set3DModeWithMstar set3DTo2DDisplayMode method="+method);
	                if(method != null)
	                {
                        method.setAccessible(true);
						method.invoke(o, 1);
						method.invoke(o, 0);
	                    
	                }
                }
                else
                {
                    // The vendor method name is spelled set3dDisplayFormat, with a lowercase d,
                    // and the lookup must match that spelling exactly.
                    method = this.getDeclaredMethod(o, "set3dDisplayFormat",int.class);
                    CMCCLogger.debug("set3DModeWithMstar set3DDisplayFormat method="+method);
	                if(method != null)
	                {
                        method.setAccessible(true);
                        method.invoke(o, m_e3DInputMode);
                    }
                }
            }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CMCCLogger.error("set3DModeWithMstar ", e);
		}
    }

    
    
    /**
     * Searches the runtime class of object, then each superclass in turn, and returns the first
     * declared method with this name and exact parameter types, including non-public ones. That is
     * why callers call setAccessible. The search stops before Object, skips interfaces, and
     * returns null when nothing matches.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes)
    {
        Method method = null;
        for(Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass())
        {
            try
            {
                // getDeclaredMethod throws NoSuchMethodException when the method is absent. The
                // catch then moves the search up one superclass.
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            }
            catch(Exception e)
            {
                //当前类找不到时忽略异常，继续在父类中查找
            }
        }
        return null;
    }

}
