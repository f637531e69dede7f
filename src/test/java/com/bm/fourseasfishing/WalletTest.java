/*
 * Walks the wallet screens against the replies the app receives, signing in as the seeded
 * shopkeeper or angler, or as a newly registered user. Most tests build one activity, act on it by
 * view id, then take the activity it started with next and go on there, so each step uses the
 * screen the app itself opened. Replies arrive later, so state is awaited with waitFor or settle
 * before it is read, and each refusal is checked by its toast text. Cards are bound with fresh
 * numbers from newCard, and a withdrawal's effect is checked on the balance and on the records
 * list.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.model.MyBankCardBean;
import com.bm.fourseasfishing.view.GridPasswordView;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Wallet jobs: balance, bank cards, pay password, withdrawal, records and products, recharge. */
public class WalletTest extends AppTestBase {

    @BeforeClass
    public static void console() {
        // Runs AccountTest's console setup once before the tests of this class.
        AccountTest.readConsole();
    }

    /** The wallet as the Mine tab opens it, once both replies (balance, pay-password state) are in. */
    static MyWalletActivity wallet(MyWalletActivity w) throws Exception {
        // A null w builds a fresh wallet; passing the one the app started waits on that instance
        // instead. Both conditions are needed: the balance text fills with one reply and the
        // set-password row gets its click listener only with the other, so clicking it sooner
        // would do nothing.
        MyWalletActivity wallet = w != null ? w : Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> text(wallet, R.id.activity_my_wallet_money).length() > 0
                && wallet.findViewById(R.id.activity_my_wallet_set_password).hasOnClickListeners());
        return wallet;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String newCard() {
        // Gives 19 digits: 62220 plus the nanosecond clock modulo 10^14, zero-padded to 14. For
        // example, nanoTime 123456789 gives 6222000000123456789, and substring(15) is then 6789,
        // the last four digits that the card list and withdrawal screen show.
        return "62220" + String.format("%014d", System.nanoTime() % 100000000000000L);
    }

    /** Binding step 3 with the extras AddBankMessageActivity passes, once GETRANDOM is answered. */
    static MessageVerificationCodeActivity codeStep(String card, String phone) throws Exception {
        // Builds step 3 directly with the extras step 2 would pass, skipping the number and holder
        // screens; settle lets the code request's reply arrive before the caller types.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageVerificationCodeActivity.class)
                .putExtra("cardNumber", card).putExtra("name", "王建").putExtra("cardType", "01")
                .putExtra("certificatesNumber", "350203198806120017").putExtra("cardTypeName", "借记卡")
                .putExtra("phone", phone);
        MessageVerificationCodeActivity step = Robolectric.buildActivity(MessageVerificationCodeActivity.class, i).setup().get();
        settle();
        return step;
    }

    @Test
    public void walletShowsTheBalanceAndLeadsToItsScreens() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        MyWalletActivity wallet = wallet(null);
        // Two decimals, for example 0.00 or 1250.50.
        assertTrue(text(wallet, R.id.activity_my_wallet_money).matches("\\d+\\.\\d\\d"));
        int[] rows = {R.id.activity_my_wallet_bank_card, R.id.activity_my_wallet_admin_money,
                R.id.activity_my_wallet_recharge, R.id.tx, R.id.activity_my_wallet_set_password};
        Class<?>[] opens = {MyBankCardActivity.class, AdminMoneyActivity.class, RechargeActivity.class,
                WithdrawalsActivity.class, AuthenticationActivity.class};
        // rows and opens are parallel, so tapping rows[i] must start opens[i]. The set-password
        // row opens AuthenticationActivity here because the shopkeeper already has a pay password.
        for (int i = 0; i < rows.length; i++) {
            click(wallet, rows[i]);
            assertEquals(opens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        assertEquals(View.GONE, wallet(null).findViewById(R.id.tx).getVisibility()); // no shop income
    }

    @Test
    public void bindACardInThreeStepsThenItIsListed() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        ActivityController<MyBankCardActivity> shown = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        MyBankCardActivity cards = shown.get();
        click(cards, R.id.activity_my_bank_card_add);
        AddBankCardActivity step1 = next(cards, AddBankCardActivity.class);
        String card = newCard();
        type(step1, R.id.activity_add_bank_card_number, card);
        click(step1, R.id.activity_add_bank_card_next);

        AddBankMessageActivity step2 = next(step1, AddBankMessageActivity.class);
        click(step2, R.id.activity_add_bank_message_card_type);
        settle();
        // The card-type picker is a popup window, not a view of step2, so it is found through the
        // application's latest popup.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick(); // 确定: the first card type
        assertEquals("借记卡", text(step2, R.id.activity_add_bank_message_card_type));
        type(step2, R.id.activity_add_bank_message_name, "林海");
        type(step2, R.id.activity_add_bank_message_certificates_number, "350203198806120017");
        type(step2, R.id.activity_add_bank_message_phone, ANGLER_PHONE);
        click(step2, R.id.activity_add_bank_message_next);

        MessageVerificationCodeActivity step3 = next(step2, MessageVerificationCodeActivity.class);
        settle();
        // The code screen shows the phone masked to its first three and last four digits.
        assertTrue(text(step3, R.id.tv_getverificat).contains("138****0001"));
        type(step3, R.id.activity_message_verification_code_text, smsCode(ANGLER_PHONE));
        click(step3, R.id.activity_message_verification_code_next);
        waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null); // after the success dialog's countdown
        MyBankCardActivity list = next(step3, MyBankCardActivity.class);
        waitFor(() -> visibleTexts(list.findViewById(R.id.activity_my_bank_card_list)).contains("***" + card.substring(15)));
        // Pausing and resuming the first list reruns its resume step, which must reload the cards
        // so that the new one appears there too.
        shown.pause().resume(); // back on the card list the binding started from
        waitFor(() -> visibleTexts(cards.findViewById(R.id.activity_my_bank_card_list)).contains("***" + card.substring(15)));
    }

    @Test
    public void aCardNumberThatIsTooShortOrAWrongSmsCodeIsRefused() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        AddBankCardActivity step1 = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Twelve digits is too short for the number check, so no step 2 may start.
        type(step1, R.id.activity_add_bank_card_number, "622200001234");
        click(step1, R.id.activity_add_bank_card_next);
        assertEquals("您输入的银行卡号不合法，请重新输入", toast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        MessageVerificationCodeActivity step3 = codeStep(newCard(), ANGLER_PHONE);
        // Picks a code that cannot match: 000000, unless that is the real code, in which case 1.
        type(step3, R.id.activity_message_verification_code_text, smsCode(ANGLER_PHONE).equals("000000") ? "1" : "000000");
        click(step3, R.id.activity_message_verification_code_next);
        settle();
        assertEquals("验证码错误", toast());
    }

    @Test
    public void setThePayPasswordThenChangeItOnlyAfterVerifyingIt() throws Exception {
        // A new user has no pay password, so the wallet row leads straight to SetPasswordActivity
        // rather than to AuthenticationActivity.
        String phone = register("fish2024");
        signIn(phone, "fish2024");
        MyWalletActivity wallet = wallet(null);
        click(wallet, R.id.activity_my_wallet_set_password);
        SetPasswordActivity set = next(wallet, SetPasswordActivity.class);
        ((GridPasswordView) set.findViewById(R.id.activity_set_password_add)).setPassword("135790");
        click(set, R.id.activity_set_password_next);
        GridPasswordView again = (GridPasswordView) set.findViewById(R.id.activity_set_password_again_add);
        again.setPassword("135799");
        // 135799 differs from 135790 in its last digit, so the screen must refuse it.
        click(set, R.id.activity_set_password_again_next);
        assertEquals("您两次输入密码不一致", toast());
        again.setPassword("135790");
        click(set, R.id.activity_set_password_again_next);
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null); // after the success dialog's countdown
        // The wallet the app started is awaited again, because its row's listener depends on the
        // pay-password reply.
        wallet = wallet(next(set, MyWalletActivity.class));

        // Now that a password exists, the same row asks for it first, and only the right one leads
        // on to setting a new one.
        click(wallet, R.id.activity_my_wallet_set_password);
        AuthenticationActivity auth = next(wallet, AuthenticationActivity.class);
        type(auth, R.id.activity_authentication_password, "000000");
        click(auth, R.id.activity_authentication_next);
        settle();
        assertEquals("支付密码错误", toast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        type(auth, R.id.activity_authentication_password, "135790");
        click(auth, R.id.activity_authentication_next);
        settle();
        next(auth, SetPasswordActivity.class);
    }

    @Test
    public void withdrawIsRefusedOverTheBalanceOrWithAWrongPayPasswordThenLowersTheBalance() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        String card = newCard();
        // Binds a fresh card straight from step 3, so the shopkeeper has a known card to withdraw
        // to.
        MessageVerificationCodeActivity bind = codeStep(card, SHOPKEEPER_PHONE);
        type(bind, R.id.activity_message_verification_code_text, smsCode(SHOPKEEPER_PHONE));
        click(bind, R.id.activity_message_verification_code_next);
        settle();
        MyWalletActivity wallet = wallet(null);
        BigDecimal before = new BigDecimal(text(wallet, R.id.activity_my_wallet_money));
        click(wallet, R.id.tx);
        WithdrawalsActivity screen = next(wallet, WithdrawalsActivity.class);
        click(screen, R.id.activity_bank_layout);
        // The bank picker is started for a result; the plain started queue holds the same start
        // and is drained, so that next later sees only the completion screen.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        WithdrawalsBankActivity bank = Robolectric.buildActivity(WithdrawalsBankActivity.class, pick.intent).setup().get();
        settle();
        ListView cards = (ListView) bank.findViewById(R.id.activity_withdrawals_list);
        // Clicks the row for the card just bound, matched by its full account number; that choice
        // becomes the picker's result intent.
        for (int i = 0; i < cards.getCount(); i++) {
            if (card.equals(((MyBankCardBean) cards.getItemAtPosition(i)).getAccountCode())) {
                cards.performItemClick(null, i, i);
            }
        }
        // Hands the picker's result code and intent to the withdrawal screen as the system would,
        // and that screen then names the card by its last four digits.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals("尾号" + card.substring(15) + "储蓄卡", text(screen, R.id.activity_withdrawals_code));

        // One more than the balance (for example, 101.00 when the balance is 100.00) must be
        // refused before any dialog opens.
        type(screen, R.id.activity_withdrawals_money, before.add(BigDecimal.ONE).toString());
        click(screen, R.id.activity_withdrawals_next);
        assertEquals("余额不足", toast());
        type(screen, R.id.activity_withdrawals_money, "12.34");
        click(screen, R.id.activity_withdrawals_next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wrong password must leave the screen with no new start, and the right one must start
        // the completion screen. peek leaves that start queued, so next can still take it further
        // on.
        for (String payPassword : new String[] {"000000", "246810"}) { // the seed shopkeeper's is 246810
            ((EditText) dialog.findViewById(R.id.activity_withdrawals_password)).setText(payPassword);
            dialog.findViewById(R.id.activity_withdrawals_dialog_next).performClick();
            settle();
            assertEquals(payPassword.equals("000000"), shadowOf(screen).peekNextStartedActivity() == null);
        }
        // This toast comes from the accepted password on the loop's last pass.
        assertEquals("提现申请已提交", toast());
        // A second request checks only the empty-password refusal; the completion start already
        // queued is taken after it.
        click(screen, R.id.activity_withdrawals_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_withdrawals_dialog_next).performClick();
        assertEquals("请输入密码", toast()); // a new dialog does not reuse the last password
        WithdrawalsCompleteActivity done = next(screen, WithdrawalsCompleteActivity.class);
        assertEquals("12.34元", text(done, R.id.activity_withdrawals_complete_money));
        click(done, R.id.activity_withdrawals_complete);
        wallet = wallet(next(done, MyWalletActivity.class));
        // BigDecimal subtraction keeps two decimals (for example, 100.00 minus 12.34 gives 87.66),
        // and the result must equal the shown text exactly.
        assertEquals(before.subtract(new BigDecimal("12.34")).toString(), text(wallet, R.id.activity_my_wallet_money));

        TransactionRecordActivity records = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.activity_transaction_record_lv);
        waitFor(() -> list.getChildCount() > 0);
        // Row 0 must be this withdrawal, so the list is expected newest first, with type, time to
        // the second and signed amount.
        assertTrue(visibleTexts(list.getChildAt(0)).matches("提现 \\| \\d{4}-\\d\\d-\\d\\d [\\d:]{8} \\| -12\\.34"));
    }

    @Test
    public void moneyRecordsAndFinancialProducts() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        TransactionRecordActivity records = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.activity_transaction_record_lv);
        waitFor(() -> list.getChildCount() > 0);
        // The whole list's text must be one or more repeated rows, each with a type, a date and
        // time, and a signed two-decimal amount.
        assertTrue(visibleTexts(list).matches("(\\S+ \\| \\d{4}-\\d\\d-\\d\\d [\\d:]{8} \\| [+-]\\d+\\.\\d\\d( \\| )?)+"));

        AdminMoneyActivity products = Robolectric.buildActivity(AdminMoneyActivity.class).setup().get();
        settle();
        // Exactly one financial product is expected.
        assertEquals(1, ((ListView) products.findViewById(R.id.activity_admin_money_list)).getCount());
    }

    @Test
    public void rechargeThroughAlipayStaysUnpaid() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        MyWalletActivity wallet = wallet(null);
        String before = text(wallet, R.id.activity_my_wallet_money);
        click(wallet, R.id.activity_my_wallet_recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        type(recharge, R.id.activity_recharge_money, "50");
        tap(recharge.findViewById(R.id.activity_recharge_submit));
        // PayTask in the stubs answers cancelled (6001) unless a test sets PayTask.paid, which
        // this one does not. The recharge screen must therefore finish with a failure toast, and
        // the balance must not change.
        waitFor(recharge::isFinishing);
        assertEquals("支付失败", toast());
        assertEquals(before, text(wallet(null), R.id.activity_my_wallet_money));
    }
}
