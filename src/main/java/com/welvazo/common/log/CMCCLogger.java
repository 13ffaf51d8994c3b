/*
 * Routes app log calls to Android's Log.println, dropping anything below WARN unless the system
 * property sys.welvazo.log.debug is 1. Instance methods (d/i/w/e) and static methods
 * (debug/info/warn/error) that use the shared LOG instance all go through print. print finds the
 * calling stack frame, splits multi-line messages, and splits over-long lines into chunks. Each
 * chunk is then built by formatStr from a pattern that can be overridden by a system property.
 * Package name, app label and version are captured once per logger in the constructor.
 * openDebugLog and closeDebugLog flip the debug property from one settings package only.
 */
package com.welvazo.common.log;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.chinamobile.common.SWApplication;
import com.chinamobile.common.SWSystemProperties;
import com.chinamobile.common.tools.DateTime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*******************************************************************
 * common sdk公用类，用来替代系统的log输出
 *******************************************************************/
public class CMCCLogger {
    
	/**
	 * Shared instance used by all the static helpers; because it is built during class
	 * initialisation, its package, label and version come from whatever
	 * SWApplication.getInstance() returns at that moment.
	 */
	private static final CMCCLogger LOG = new CMCCLogger("WELVAZO_APP");
    
	/*
	 * log调试开关属性，为1时输出DEBUG及以上的log，否则只输出WARN及以上的log
	 */
	private static final String PROPERTIES_DEBUG = "sys.welvazo.log.debug";
	/**
	 * When this property is set, its value replaces DEFALUT_FORMAT on every formatStr call, so the
	 * layout can change at runtime without rebuilding loggers.
	 */
	private static final String PROPERTIES_DEBUG_FORMAT = "sys.welvazo.log.format";
	private static final String DEFALUT_FORMAT = "[P=%P][v=%v][t=%t][i=%i][M=%M][l=%l]:%m";
	
	/**
	 * Resolves app metadata once and stores it in final fields; with no Application available, the
	 * package and version stay empty and the label stays "Unkown".
	 */
	protected CMCCLogger(String tag) {
		TAG = tag;

		String versionName = "";
		String pname = "";
		String appName = "Unkown";
		Application application = SWApplication.getInstance();

		if (application != null) {
			pname = application.getPackageName();
			PackageManager pm = application.getPackageManager();
			appName = (String) pm.getApplicationLabel(application
					.getApplicationInfo());
			// A NameNotFoundException only prints its trace and leaves the version as the empty
			// string, so construction never fails on it.
			try {
				PackageInfo pinfo = pm.getPackageInfo(
						application.getPackageName(), 0);
				versionName = pinfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		PNAME = pname;
		APPNAME = appName;
		VERSION = versionName;
	}

	/**
	 * Each call builds a fresh logger and repeats the package lookups, so callers usually keep the
	 * result in a field.
	 */
	public static CMCCLogger getLogger(Class<?> clazz) {
		return new CMCCLogger(clazz.getSimpleName());
	}

	public static CMCCLogger getLogger(String tag) {
		return new CMCCLogger(tag);
	}
	
	/**
	 * level debug
	 **/
	public void d(String tag, String msg) {
	    print(tag, Level.DEBUG, msg);
	}

	public final void d(String msg) {
		d(TAG, msg);
	}
	
	public final void d(Throwable t) {
		d(Log.getStackTraceString(t));
	}
	
	/**
	 * The stack trace text contains newlines, so print later emits the message and each trace line
	 * as separate log entries.
	 */
	public final void d(String msg, Throwable t) {
		d(msg + Log.getStackTraceString(t));
	}

	public static void debug(String tag, String msg) {
		LOG.print(tag, Level.DEBUG, msg);
	}

	/**
	 * Uses the shared logger's tag "WELVAZO_APP" rather than a caller-derived tag.
	 */
	public static final void debug(String msg) {
		debug(LOG.TAG, msg);
	}
	
	public static final void debug(Throwable t) {
		debug(Log.getStackTraceString(t));
	}
	
	public static final void debug(String msg, Throwable t) {
		debug(msg + Log.getStackTraceString(t));
	}

	/**
	 * level info
	 **/
	public void i(String tag, String msg) {
	    print(tag, Level.INFO, msg);
	}

	public final void i(String msg) {
		i(TAG, msg);
	}
	
	public final void i(Throwable t) {
		i(Log.getStackTraceString(t));
	}
	
	public final void i(String msg, Throwable t) {
		i(msg + Log.getStackTraceString(t));
	}

	public static void info(String tag, String msg) {
		LOG.print(tag, Level.INFO, msg);
	}
	
	public static final void info(String msg) {
		info(LOG.TAG, msg);
	}
	
	public static final void info(Throwable t) {
		info(Log.getStackTraceString(t));
	}
	
	public static final void info(String msg, Throwable t) {
		info(msg + Log.getStackTraceString(t));
	}

	/**
	 * level warn
	 **/
	public void w(String tag, String msg) {
	    print(tag, Level.WARN, msg);
	}

	public final void w(String msg) {
		w(TAG, msg);
	}
	
	public final void w(Throwable t) {
		w(Log.getStackTraceString(t));
	}
	
	public final void w(String msg, Throwable t) {
		w(msg + Log.getStackTraceString(t));
	}

	public static void warn(String tag, String msg) {
		LOG.print(tag, Level.WARN, msg);
	}
	
	public static final void warn(String msg) {
		warn(LOG.TAG, msg);
	}
	
	public static final void warn(Throwable t) {
		warn(Log.getStackTraceString(t));
	}
	
	public static final void warn(String msg, Throwable t) {
		warn(msg + Log.getStackTraceString(t));
	}

	/**
	 * level error
	 **/
	public void e(String tag, String msg) {
        print(tag, Level.ERROR, msg);
    }
	
	public final void e(String msg) {
		e(TAG, msg);
	}
	
	public final void e(Throwable t) {
		e(Log.getStackTraceString(t));
	}
	
	public final void e(String msg, Throwable t) {
		e(msg + Log.getStackTraceString(t));
	}

	public static void error(String tag, String msg) {
		LOG.print(tag, Level.ERROR, msg);
	}
	
	public static final void error(String msg) {
		error(LOG.TAG, msg);
	}
	
	public static final void error(Throwable t) {
		error(Log.getStackTraceString(t));
	}
	
	public static final void error(String msg, Throwable t) {
		error(msg + Log.getStackTraceString(t));
	}
	
	/**
	 * 真正输出log的方法
	 */
	private final void print(String tag, Level level, String msg) {
	    // The threshold is re-read from the system property on each call, so toggling the debug
	    // switch takes effect immediately; e.g. INFO (4) is dropped against WARN (5) unless the
	    // property is 1.
	    Level dLevel = Level.WARN;
        int value = SWSystemProperties.getInt(PROPERTIES_DEBUG, 0);
        if (value == 1)  dLevel = Level.DEBUG;
        
        int glevel = level.intValue;
        if (glevel >= dLevel.intValue) {
            // A tag of null is replaced by the caller's simple class name taken from the stack.
            if (tag == null) tag = getTag(getStackTraceElement());
            if (msg == null) msg = "null";
            
            // Each line is logged through a recursive call, so every line gets its own prefix and
            // goes through the length check below; the level is re-checked each time.
            if (msg.contains("\n")) {
                String[] lines = msg.split("\n");
                for (int i=0; i<lines.length; i++) {
                    print(tag, level, lines[i]);
                }
            } else {
                // The frame is looked up here, inside print, so %M and %l describe the code that
                // called the logger.
                StackTraceElement element = getStackTraceElement();
                StringBuffer sb = new StringBuffer(formatStr(glevel, element, msg));
                int sblen = sb.length();
                // Chunk size is the limit minus the prefix length, measured by formatting an empty
                // message; e.g. a 68-char prefix gives 3900-char chunks, so a 10000-char message
                // becomes entries of 3900, 3900 and 2200 characters, each with its own prefix.
                if (sblen > MSG_SPLIT_SIZE) {
                    int fmtSize = formatStr(glevel, element, "").length();
                    int maxlen = MSG_SPLIT_SIZE - fmtSize;
                    for (int i = 0; i < msg.length(); i += maxlen) {
                        int endi = i + maxlen;
                        if (endi > msg.length()) endi = msg.length();
                        CharSequence csq = msg.subSequence(i, endi);
                        String logMsg = formatStr(glevel, element, csq.toString());
                        Log.println(glevel, tag, logMsg);
                    }
                } else {
                    Log.println(glevel, tag, sb.toString());
                }
            }
        }
    }
	
	/**
	 * 取调用类的classname中最后一部分作为tag
	 * @param element 调用类的StackTraceElement
	 * @return class name中最后一部分
	 */
	private final String getTag(StackTraceElement element) {
	    // Strips the nested-class suffix and then the package, e.g. "com.a.b.Outer$Inner" gives
	    // "Outer".
	    if (element == null) return "";
        String name = element.getClassName();
        name = name.replaceAll("\\$.*", "");//排除classname中的内部类标识
        name = name.replaceAll(".*\\.", "");//只取classname中最后一部分
        return name;
    }
	
	/**
	 * 获取调用log方法的类说明信息，即哪里调用了log方法
	 * @return 调用log方法的类说明信息
	 */
	private final StackTraceElement getStackTraceElement() {
        // Walks a freshly captured stack from the innermost frame and returns the first frame
        // whose class name differs from this logger's runtime class, i.e. the first frame outside
        // the logger's own methods.
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (stackTraceElements != null) {
            for (int i=0; i<stackTraceElements.length; i++) {
                if (!stackTraceElements[i].getClassName().equals(this.getClass().getName())) {
                    return stackTraceElements[i];
                }
            }
        }
        return null;
    }

	/**
	 * 根据配置属性，将log message格式化，根据特定的格式化参数规则，输出所需的格式化的内容到message buffer。
	 * 
	 *  <p>
	 *     <b>%c</b>    取类的全名。<br>
	 *     <b>%F</b>    取文件名。<br>
	 *     <b>%M</b>    取方法名，比如onCreate。<br>
	 *     <b>%l</b>    取所在的行数，比如82。<br>
	 *     <b>%P</b>    取应用程序的包名。<br>
	 *     <b>%v</b>    取应用程序的版本号。<br>
	 *     <b>%a</b>    取应用程序的名称。<br>
	 *     <b>%d</b>    取当前时间，格式为yyyyMMddHHmmssSSS。<br>
	 *     <b>%p</b>    取日志的level，比如DEBUG，INFO等等。<br>
	 *     <b>%t</b>    取用户线程的名称。<br>
	 *     <b>%i</b>    取当前线程的id。<br>
	 *     <b>%m</b>    取message内容。<br>
	 *     <b>%n</b>    取换行符。<br>
	 *  </p>
	 *  默认的格式为[P=%P][v=%v][t=%t][i=%i][M=%M][l=%l]:%m
	 * @param level 日志等级
	 * @param element 调用日志方法类的所在信息
	 * @param message 日志信息
	 * @return 处理替换完毕的日志信息
	 */
	private final String formatStr(int level, StackTraceElement element, String message) {
        if (message == null) message = "null";
        StringBuffer result = new StringBuffer();
        try {
            String defformat = SWSystemProperties.get(PROPERTIES_DEBUG_FORMAT, DEFALUT_FORMAT);
            // Each two-character specifier is matched in turn; the text between matches is copied
            // through by appendReplacement.
            Pattern pattern = Pattern.compile("%[A-Za-z]");
            Matcher matcher = pattern.matcher(defformat);
            while (matcher.find()) {
                String curs = matcher.group();
                String value = null;
                char ch = curs.charAt(1);
                switch (ch) {
                    case 'c':// 完整类名称
                        value = element != null? element.getClassName() : null;
                        break;
                    case 'F':// 文件名称
                        value = element != null? element.getFileName() : null;
                        break;
                    case 'M':// 方法名称
                        value = element != null? element.getMethodName() : null;
                        break;
                    case 'l':// 调用行数
                        value = element != null? element.getLineNumber()+"" : null;
                        break;
                    case 'P':// 应用包名
                        value = PNAME+"";
                        break;
                    case 'a':// 应用名字
                        value = APPNAME != null? APPNAME : "unkown";
                        break;
                    case 'v':// 应用版本号
                        value = VERSION != null? VERSION : "";
                        break;
                    case 'd':// 系统时间
                        DateTime time = new DateTime();
                        value = time.format("yyyyMMddHHmmssSSS");
                        break;
                    case 'p':// LOG等级
                        value = Level.getLevel(level).name();
                        break;
                    case 't':// 当前线程名称
                        value = Thread.currentThread().getName();
                        break;
                    case 'i':// 当前线程ID
                        value = Thread.currentThread().getId()+"";
                        break;
                    case 'm':// 调用log时使用的msg参数
                        // Backslashes are doubled and the dollar sign is escaped below because
                        // appendReplacement treats both as special; newlines are removed so one
                        // call yields one line.
                        value = message.replace("\\", "\\\\").replaceAll("\\n", "");
                        break;
                    case 'n':// 换行
                        value = System.getProperty("line.separator");
                        break;
                }
                // An unknown specifier such as %x leaves value null and skips appendReplacement,
                // so the next append or appendTail copies it literally into the output.
                if (null != value) {
                    matcher.appendReplacement(result, value.replace("$", "\\$"));
                }
            }
            // Copies whatever follows the last specifier, e.g. nothing after the final %m in the
            // default format.
            matcher.appendTail(result);
        } catch (Exception e) {
            // If formatting throws, the raw message is appended after any text already built, so
            // the log line is not lost.
            result.append(message);
        }

        return result.toString();
    }

    /**
     * Writes diagnostic lines to standard output before checking the package, so the call leaves a
     * trace even when it changes nothing.
     */
    public static final void openDebugLog() {  
    	Application application = SWApplication.getInstance();
    	System.out.println("welvazo log ===application="+application);
    	if (application == null) return;
		String pname = application.getPackageName();
		System.out.println("welvazo log ===pname="+pname);
    	// Only the package com.welvazo.setting may change the switch. Because the property is
    	// system-wide, the change affects every logger that reads it.
    	if (pname != null && pname.equals("com.welvazo.setting")) {
    		SWSystemProperties.set(PROPERTIES_DEBUG, "1");
    	}
    }

    public static final void closeDebugLog() {    
    	Application application = SWApplication.getInstance();
    	System.out.println("welvazo log ===application="+application);
    	if (application == null) return;
		String pname = application.getPackageName();
		System.out.println("welvazo log ===pname="+pname);
    	// Same package check as openDebugLog; writing "0" puts the threshold back to WARN for
    	// every logger reading the property.
    	if (pname != null && pname.equals("com.welvazo.setting")) {
    		SWSystemProperties.set(PROPERTIES_DEBUG, "0");
    	}
    }
	
	/**
	 * 日志等级类
	 */
	private enum Level {
	    /**
	     * Each constant carries the matching android.util.Log priority, which print compares
	     * against the threshold and passes straight to Log.println.
	     */
	    DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Log.ASSERT);
        int intValue;
        Level(int intvalue) {
            intValue = intvalue;
        }
        /**
         * Matches by constant name without regard to case; null or an unknown name gives null
         * after printing the exception trace.
         */
        public static Level getLevel(String level) {
            if(null == level) return null;
            try {
                return valueOf(level.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        /**
         * Reverse lookup from a Log priority used by the %p specifier; a value without a matching
         * constant gives null.
         */
        public static Level getLevel(int level) {
            for (Level pl : Level.values()) {
                if (pl.intValue == level) {
                    return pl;
                }
            }
            return null;
        }
    }
	
	/**
	 * Upper bound, in characters, on a formatted line before print splits the message into chunks.
	 */
	private final int MSG_SPLIT_SIZE = 3968;
    private final String TAG;
    private final String PNAME;
    private final String APPNAME;
    private final String VERSION;
}
