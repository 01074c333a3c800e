/*
 * Plain JUnit checks of the app's static helpers, run without Android: text validators, money and
 * number formatting, date parsing, exact addition, list search and reply parsing. Tests that
 * depend on locale or time zone set a fixed default and restore the previous one in finally, so
 * other tests keep the JVM defaults. Small accept and refuse helpers run one predicate over many
 * texts and name the failing text in the message.
 */
package com.garriro.tradingmarket;

import com.garriro.tradingmarket.mvc.account.utils.ArithUtil;
import com.garriro.tradingmarket.mvc.account.utils.ConvertUtil;
import com.garriro.tradingmarket.mvc.account.utils.CountryCodeSearchUtil;
import com.garriro.tradingmarket.mvc.account.utils.LocalGroupSearchUtil;
import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;
import com.garriro.tradingmarket.mvc.model.LineStickData;
import com.garriro.tradingmarket.mvc.model.NationData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.JsonUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules of the app's own helpers that the screens' input checks, lists and totals rest on. */
public class CoreRulesTest {

    @Test
    public void inputChecksAcceptAndRefuseWhatTheFormsExpect() {
        // Register / reset password: phone digits only (area code picked apart), password rules.
        accept(StringUtils::isMobile, "isMobile", "13700000007", "85291234");
        // Eight and eleven digits both pass; letters, five or sixteen digits, a leading plus,
        // empty and null fail.
        refuse(StringUtils::isMobile, "isMobile", "12ab", "12345", "1234567890123456", "+8613800000000", "", null);
        // One Chinese character is enough, even when mixed with Latin letters and digits.
        accept(StringUtils::isChinese, "isChinese", "密码abc123", "李");
        refuse(StringUtils::isChinese, "isChinese", "abc123", "", null);
        // Needs both a letter and a digit; letters only, digits only, an underscore or a space
        // fail.
        accept(StringUtils::isLetterDigit, "isLetterDigit", "abc123", "1A2b3c");
        refuse(StringUtils::isLetterDigit, "isLetterDigit", "abcdefg", "123456", "abc_123", "abc 123", "", null);
        // Accepts dots, underscore and plus before the @; refuses a missing @, a domain without a
        // dot, a double @ and a space.
        accept(StringUtils::isEmail, "isEmail", "a.b@x.com", "shop_1+x@mail.example.cn");
        refuse(StringUtils::isEmail, "isEmail", "ab.com", "a@b", "a@@b.com", "a b@x.com", "", null);
        // Merchant application and payment accounts: card owner, bank name, nickname, real name.
        accept(StringUtils::onlyZC, "onlyZC", "张三", "Zhang", "LiLei");
        // Only Chinese or Latin letters; a space or a digit fails, as do empty and null for every
        // check below.
        refuse(StringUtils::onlyZC, "onlyZC", "Li Lei", "张三1", "", null);
        // Adds digits to letters, but a hyphen or a space fails.
        accept(StringUtils::onlyZSC, "onlyZSC", "招商银行", "ICBC2");
        refuse(StringUtils::onlyZSC, "onlyZSC", "Bank-1", "中国 银行", "", null);
        // Latin letters, digits and the punctuation shown pass; a space or Chinese text fails.
        accept(StringUtils::onlyZSY, "onlyZSY", "shop_1@x.com", "a-b.c");
        refuse(StringUtils::onlyZSY, "onlyZSY", "a b", "商户", "", null);
        // Spaces and the middle dot between letters pass, but spaces alone, digits or other
        // punctuation fail.
        accept(StringUtils::onlyZCK, "onlyZCK", "Li Lei", "阿·木", "张三");
        refuse(StringUtils::onlyZCK, "onlyZCK", "   ", "Li1", "张三!", "", null);
    }

    @Test
    public void amountsRoundHalfUpWithAPointAndNoGroupingInAnyLocale() {
        Locale before = Locale.getDefault();
        // The German default would print a decimal comma and group digits; the results must still
        // use a point with no grouping.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234.50", StringUtils.formatMoney(1234.5));
            // The double 2.675 lies just below 2.675, so rounding the binary value would give
            // 2.67; 2.68 shows the decimal value is rounded, and -1.005 to -1.01 shows halves
            // round away from zero.
            assertEquals("2.68", StringUtils.formatMoney(2.675));
            assertEquals("-1.01", StringUtils.formatMoney(-1.005));
            assertEquals("10000000.00", StringUtils.formatMoney(1e7));
            // NaN prints as zero rather than "NaN".
            assertEquals("0.00", StringUtils.formatMoney(Double.NaN));
            // Keeps at most eight decimals and drops trailing zeros: 0.000123450 gives 0.00012345,
            // and 100.0 gives 100.
            assertEquals("0.00012345", StringUtils.formatNumber(0.000123450));
            assertEquals("100", StringUtils.formatNumber(100.0));
            // A ninth decimal of 5 rounds the eighth up, and large values print without an
            // exponent.
            assertEquals("1.12345679", StringUtils.formatNumber(1.123456785));
            assertEquals("12345678.9", StringUtils.formatNumber(12345678.9));
            // The float widens to 0.10000000149..., which eight decimals round back to 0.1.
            assertEquals("0.1", StringUtils.formatNumber(0.1f));
            // A tiny negative rounds to zero and prints without a minus sign; infinity also prints
            // as 0.
            assertEquals("0", StringUtils.formatNumber(-0.000000001));
            assertEquals("0", StringUtils.formatNumber(Double.POSITIVE_INFINITY));
            // What the screens show parses back (the transfer check reads the balance text).
            assertEquals(1234.5, Double.valueOf(StringUtils.formatNumber(1234.5)), 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void recordQueryDaysFormatParseAndBoundToday() {
        TimeZone before = TimeZone.getDefault();
        // UTC+8 is fixed so a midnight has one epoch value: 1709568000000 ms is that midnight
        // there, 16:00 of the previous day in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long day = DateUtils.getLongDate("2024-03-05");
            assertEquals(1709568000000L, day);
            assertEquals("2024-03-05 00:00", DateUtils.formatByStyle(day, "yyyy-MM-dd HH:mm"));
            assertEquals("2024-03-05 08:00:00", DateUtils.defaultFormat(day + 8 * 3600_000L));
            // The record screens refuse a start after the end by comparing these values.
            assertTrue(DateUtils.getLongDate("2024-03-06") > day);
            // Empty, null and a day-first dotted text all return 0 instead of throwing.
            assertEquals(0, DateUtils.getLongDate(""));
            assertEquals(0, DateUtils.getLongDate(null));
            assertEquals(0, DateUtils.getLongDate("05.03.2024"));
            long start = DateUtils.getStartOfToday(), end = DateUtils.getEndOfToday();
            long now = System.currentTimeMillis();
            assertTrue(start <= now && now <= end);
            // The end of today is the last millisecond before the next midnight, 86399999 ms after
            // the start.
            assertEquals(24 * 3600_000L - 1, end - start);
            assertEquals(DateUtils.formatByStyle(now, "yyyy-MM-dd") + " 00:00:00", DateUtils.defaultFormat(start));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void transferAmountIsComparedWithTheExactSumOfFeeAndBalance() {
        // VirtualCoinOutActivity refuses an amount above fee + balance, parsed from the screen.
        assertEquals(0.8, ArithUtil.add(0.1, 0.7), 0);
        // Plain double arithmetic gives 0.1 + 0.7 = 0.7999999999999999; ArithUtil.add gives
        // exactly 0.8, so entering 0.8 against a fee of 0.1 and a balance of 0.7 is not refused.
        assertFalse(ConvertUtil.convertToDouble("0.8") > ArithUtil.add(ConvertUtil.convertToDouble("0.1"),
                ConvertUtil.convertToDouble("0.7")));
        assertFalse(ConvertUtil.convertToDouble("10.5") > ArithUtil.add(0.5, 10));
        assertTrue(ConvertUtil.convertToDouble("10.6") > ArithUtil.add(0.5, 10));
        // Spaces are trimmed and thousands commas removed before parsing; empty and null count as
        // 0.
        assertEquals(1000.5, ConvertUtil.convertToDouble(" 1,000.5 "), 0);
        assertEquals(0, ConvertUtil.convertToDouble(""), 0);
        assertEquals(0, ConvertUtil.convertToDouble(null), 0);
        // Text that is no number fails, which the screen answers with "enter a valid amount".
        for (String bad : new String[]{"abc", "1.2.3", "5个"}) {
            try {
                ConvertUtil.convertToDouble(bad);
                // Reached only if no exception was thrown, and it names the text that got through.
                fail(bad);
            } catch (NumberFormatException expected) {
                // refused
            }
        }
    }

    @Test
    public void searchesMatchNameOrCodeIgnoringCaseInListOrder() {
        // Gson reads this input leniently, which accepts unquoted keys and single-quoted strings.
        List<NationData> nations = new Gson().fromJson("[{abbre:'CN',code:'86',chineseName:'中国',nationalName:'China'},"
                + "{abbre:'HK',code:'852',chineseName:'中国香港',nationalName:'Hong Kong'},"
                + "{abbre:'US',code:'1',chineseName:'美国',nationalName:'United States'}]",
                new TypeToken<ArrayList<NationData>>() { }.getType());
        ArrayList<NationData> all = new ArrayList<>(nations);
        // The query is trimmed and case is ignored, so " CHINA " matches China alone.
        assertEquals("[86]", codes(CountryCodeSearchUtil.searchGroup(" CHINA ", all)));
        assertEquals("[852]", codes(CountryCodeSearchUtil.searchGroup("hong", all)));
        // Chinese names match by part, and results keep list order, mainland first.
        assertEquals("[86, 852]", codes(CountryCodeSearchUtil.searchGroup("中国", all)));
        // Codes match too: "8" finds 86 and 852 but not 1, while "85" finds only 852.
        assertEquals("[86, 852]", codes(CountryCodeSearchUtil.searchGroup("8", all)));
        assertEquals("[852]", codes(CountryCodeSearchUtil.searchGroup("85", all)));
        assertEquals("[]", codes(CountryCodeSearchUtil.searchGroup("xyz", all)));
        // A null list yields an empty result instead of failing.
        assertTrue(CountryCodeSearchUtil.searchGroup("a", null).isEmpty());

        ArrayList<AddVirtualCoinAddrData> book = new Gson().fromJson("[{id:1,name:'Cold wallet',addr:'0xAbC123'},"
                + "{id:2,name:'交易所',addr:'1BoatSLRHtKNngkdXEeobR76b53LETtpyT'}]",
                new TypeToken<ArrayList<AddVirtualCoinAddrData>>() { }.getType());
        assertEquals(1, LocalGroupSearchUtil.searchGroup("COLD", book).get(0).getId());
        // Address book entries match by name or by address, ignoring case: "abc1" finds 0xAbC123
        // and "boat" finds the second address.
        assertEquals(1, LocalGroupSearchUtil.searchGroup("abc1", book).get(0).getId());
        assertEquals(2, LocalGroupSearchUtil.searchGroup("交易", book).get(0).getId());
        assertEquals(1, LocalGroupSearchUtil.searchGroup("boat", book).size());
        assertTrue(LocalGroupSearchUtil.searchGroup("zzz", book).isEmpty());
        // An empty query keeps every entry.
        assertEquals(2, LocalGroupSearchUtil.searchGroup("", book).size());
    }

    @Test
    public void aReplyIsParsedWithItsContentAsTheGivenType() {
        // The reply's content object is read as the class passed in.
        LineStickData point = JsonUtils.parseData("{\"statusCode\":0,\"content\":{\"price\":2.5,\"time\":60}}",
                LineStickData.class).getContent();
        assertEquals(2.5, point.getPrice(), 0);
        assertEquals(60, point.getTime());
    }

    // ---- helpers ----

    private static void accept(Predicate<String> check, String name, String... texts) {
        for (String t : texts) {
            // The message names the check and the text, so a failing case shows which input broke.
            assertTrue(name + " should accept " + t, check.test(t));
        }
    }

    private static void refuse(Predicate<String> check, String name, String... texts) {
        for (String t : texts) {
            assertFalse(name + " should refuse " + t, check.test(t));
        }
    }

    /**
     * Codes in result order, giving text such as "[86, 852]" to compare.
     */
    private static String codes(List<NationData> list) {
        List<String> codes = new ArrayList<>();
        for (NationData n : list) {
            codes.add(n.getCode());
        }
        return codes.toString();
    }
}
