/*
 * Static validators that test whether a string is a plain decimal number, an integer of a given
 * sign, a postal code, a mail address or ASCII alphanumeric. Most methods build a fresh Perl5Util
 * and match the whole string against an anchored Perl-style pattern, so calls share no state.
 */
package jp.bradaria.utilities;

import org.apache.oro.text.perl.Perl5Util;

public class CheckUtilities {

    /**
     * 数値か否かを調べます。
     * 数値の区切り文字がついていないものでマイナス記号付きも可能とします。
     * @param num 調べたい数値
     * @return 数値であればtrue,数値でなければfalse
     */
    public static boolean checkNumber(String num) {
        // Perl5Util.match takes the pattern in /.../ form, and the ^ and $ anchors make it cover
        // the whole string. A null num throws NullPointerException at indexOf.
        Perl5Util perlUtil = new Perl5Util();
        // Without a dot: "0" alone, or one optional minus and a first digit 1-9, no separators;
        // "-12" passes, "-0", "00" and "012" fail.
        if (num.indexOf(".") == -1) {
            //マイナス0は認めない
            if (perlUtil.match("/^(0|-{0,1}[1-9][0-9]*)$/", num))
                return true;
            else
                return false;
        }
        else {
            // With a dot, one leading minus is stripped, and the rest must be 0.digits or a
            // non-zero-led integer part with digits after the dot. "-0.5" and "12.30" pass;
            // "00.5", ".5" and "1." fail.
            if(num.startsWith("-")) {
                num = num.substring(1, num.length());
            }
            if(num.startsWith("0")) {
                if (perlUtil.match("/^0\\.[0-9]+$/", num))
                    return true;
                else
                    return false;
            }
            else {
                if (perlUtil.match("/^[1-9][0-9]*\\.[0-9]+$/", num))
                    return true;
                else
                    return false;
            }
        }
    }
    
    /**
     * 整数か否かを調べます。
     * 数値の区切り文字を許さない。
     * @param num 調べたい数値
     * @return 整数であればtrue,整数でなければfalse
     */
    public static boolean checkInteger(String num) {
        Perl5Util perlUtil = new Perl5Util();
        // Zero is handled on its own because the pattern below demands a first digit 1-9. This
        // keeps "00", "-0" and "007" out while "0" still passes.
        if (num.equalsIgnoreCase("0")) {
            return true;
        }
        else {
            if (perlUtil.match("/^-{0,1}[1-9][0-9]*$/", num))
                return true;
            else
                return false;
        }
    }
    
    /**
     * 0以上の整数か否かを調べます。
     * 数値の区切り文字を許さない。
     * @param num 調べたい数値
     * @return 整数であればtrue,整数でなければfalse
     */
    public static boolean checkPositiveInteger(String num) {
        Perl5Util perlUtil = new Perl5Util();
        // Zero passes here as well, so "0" and "42" pass while "-3" and "042" fail.
        if (num.equalsIgnoreCase("0")) {
            return true;
        }
        else {
            if (perlUtil.match("/^[1-9][0-9]*$/", num))
                return true;
            else
                return false;
        }
    }
    
    /**
     * 負の整数か否かを調べます。
     * 数値の区切り文字を許さない。
     * @param num 調べたい数値
     * @return 整数であればtrue,整数でなければfalse
     */
    public static boolean checkNegativeInteger(String num) {
        Perl5Util perlUtil = new Perl5Util();
        // The minus sign is required and zero is never matched, so "-7" passes while "-0", "0" and
        // "7" fail.
        if (perlUtil.match("/^-[1-9][0-9]*$/", num))
            return true;
        else
            return false;
    }
    
    /**
     * 自然数か否かを調べます。
     * 数値の区切り文字を許さない。
     * @param num 調べたい数値
     * @return 自然数であればtrue,自然数でなければfalse
     */
    public static boolean checkNaturalNumber(String num) {
        Perl5Util perlUtil = new Perl5Util();
        // This is checkPositiveInteger without its zero case: "1" and "250" pass, "0" and "01"
        // fail.
        if (perlUtil.match("/^[1-9][0-9]*$/", num))
            return true;
        else
            return false;
    }
    
    /**
     * 郵便番号か否かを調べます。
     * 3桁と4桁の間にハイフンが挟まれている必要がある。
     * @param zip 調べたい数値
     * @return 郵便番号であればtrue,郵便番号でなければfalse
     */
    public static boolean checkZipCode(String zip) {
        Perl5Util perlUtil = new Perl5Util();
        // The string must be exactly three digits, a hyphen and four digits, so "123-4567" passes
        // while "1234567" fails.
        if (perlUtil.match("/^[0-9]{3}-[0-9]{4}$/", zip))
            return true;
        else
            return false;
    }
    
    /**
     * メール・アドレスか否かを調べます。
     * @param mail 調べたいメール・アドレス
     * @return メール・アドレスであればtrue,メール・アドレスでなければfalse
     */
    public static boolean checkMailAddress(String mail) {
        Perl5Util perlUtil = new Perl5Util();
        // The local part allows ASCII letters, digits, dot, underscore and hyphen. Everything
        // after the single @ is captured as group 1.
        if (perlUtil.match("/^[A-Za-z0-9\\._-]+@([A-Za-z0-9\\.-]+)$/", mail)) {
            // group(1) must be read now, because each later match call replaces the match result
            // it comes from.
            String domainstr = perlUtil.group(1);
            if (domainstr.indexOf(".") != -1 && !domainstr.startsWith(".") && !domainstr.endsWith(".")
                	&& !(domainstr.startsWith("-") || domainstr.endsWith("-")) 
                    && !perlUtil.match("/\\.\\./", domainstr)
                    && !perlUtil.match("/-\\./", domainstr) && !perlUtil.match("/\\.-/", domainstr))
            	return true;
            else
            	return false;
            
        }
        else
            return false;
    }
    
    /**
     * 半角英数字か否かを調べます。
     * @param input チェックする文字列
     * @return 半角英数字ならtrue、そうでなければfalse
     */
    public static final boolean checkDigitAlphabet(String input) {
        // Only ASCII 0-9, a-z and A-Z are accepted, so full-width letters fail. An empty string
        // skips the loop and returns true.
        for (int loop = 0; loop < input.length(); loop++) {
            char temp = input.charAt(loop);
            if (       (temp >= '0' && temp <= '9')
                    || (temp >= 'a' && temp <= 'z')
                    || (temp >= 'A' && temp <= 'Z'))
                continue;
            else
                return false;
        }
        return true;
    }
}
