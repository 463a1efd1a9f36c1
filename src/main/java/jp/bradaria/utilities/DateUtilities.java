package jp.bradaria.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each method builds a new SimpleDateFormat, which is not thread-safe to share, and formats in the
 * default time zone.
 */
public class DateUtilities {

	/**
	 * dateArgの年月日を引数のseparatorで区切って文字列にします。
	 * 
	 * @param dateArg
	 *            フォーマットされるDate
	 * @param separator
	 *            年と月、月と日の区切り文字 区切りが無いものが欲しければ""を指定
	 * @return yyyy(区切り)MM(区切り)ddの形式
	 */
	public final static String getYYYYMMDD(Date dateArg, String separator) {
		// separator goes into the pattern unquoted: letters in it are read as pattern letters, so
		// pass punctuation or "".
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd");
		return sdFormat.format(dateArg);
	}
	
	/**
	 * dateArgの年月日を引数のseparatorで区切り、時刻を付けて文字列にします。
	 * 
	 * @param dateArg
	 *            フォーマットされるDate
	 * @param separator
	 *            年と月、月と日の区切り文字 区切りが無いものが欲しければ""を指定
	 * @return yyyy(区切り)MM(区切り)dd HH:mm:ssの形式
	 */
	public final static String getYYYYMMDD_HHmmss(Date dateArg, String separator) {
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd HH:mm:ss");
		return sdFormat.format(dateArg);
	}

	/**
	 * dateArgの年月日を引数のseparatorで区切って文字列にします。年は下2桁です。
	 * 
	 * @param dateArg
	 *            フォーマットされるDate
	 * @param separator
	 *            年と月、月と日の区切り文字 区切りが無いものが欲しければ""を指定
	 * @return yy(区切り)MM(区切り)ddの形式
	 */
	public final static String getYYMMDD(Date dateArg, String separator) {
		// yy keeps only the last two digits of the year.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yy" + separator + "MM" + separator + "dd");
		return sdFormat.format(dateArg);
	}
	
	/**
	 * dateArgの年月日を引数のseparatorで区切り、時刻を付けて文字列にします。年は下2桁です。
	 * 
	 * @param dateArg
	 *            フォーマットされるDate
	 * @param separator
	 *            年と月、月と日の区切り文字 区切りが無いものが欲しければ""を指定
	 * @return yy(区切り)MM(区切り)dd HH:mm:ssの形式
	 */
	public final static String getYYMMDD_HHmmss(Date dateArg, String separator) {
		SimpleDateFormat sdFormat = new SimpleDateFormat("yy" + separator + "MM" + separator + "dd HH:mm:ss");
		return sdFormat.format(dateArg);
	}

	/**
	 * dateArgの年月日を除いた、時、分、秒を区切り文字:で表したもの
	 * 
	 * @param dateArg
	 *            フォーマットされるDate
	 * @return HH:mm:ssの形式
	 */
	public final static String getHHMMSS(Date dateArg) {
		// HH is the 24-hour clock, 00 to 23.
		SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
		return sdFormat.format(dateArg);
	}
}
