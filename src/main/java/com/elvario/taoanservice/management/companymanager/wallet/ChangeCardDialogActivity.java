/*
 * Lets the company choose, delete or add a withdraw bank card from a list fetched from the server.
 * bindCardId starts from the launching intent and is kept in step with the stored bound-card id:
 * deleting the bound card sets both to -1, and choosing a card saves its id and closes the screen.
 * Each successful deletion reloads the list, which builds a new adapter over the same cards list.
 * Adding or choosing a card finishes this screen, so control passes to the card form or back to
 * the caller.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BankCardItemAdapter;
import com.elvario.taoanservice.management.entity.BankAccountContentModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IdModel;
import com.elvario.taoanservice.management.interfaces.DeleteCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The company's bank cards, the bound one ("bank_card_id") highlighted. A row's delete view
 * unbinds and deletes that card, tapping a row binds it as the withdraw card, and "添加银行卡"
 * opens the card-change form.
 */
public class ChangeCardDialogActivity extends AppCompatActivity {
    /**
     * Rows in list order; the click and delete handlers index into it by position, and the adapter
     * is given this same list object.
     */
    private ArrayList<BankAccountContentModel.DataBean> cards = new ArrayList<>();
    private ListView cardLv;
    /**
     * -1 when no card is bound, whether the intent carried none or the bound card was deleted.
     */
    private int bindCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_card_dialog);
        bindCardId = getIntent().getIntExtra("bank_card_id", -1);
        cardLv = findViewById(R.id.cardLv);
        cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into cards because the list has no header view.
                changeBindCard(cards.get(position).getId());
            }
        });
        findViewById(R.id.addCardTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeCardDialogActivity.this, AddBankCardActivity.class);
                // With no bound card left the form binds a first card instead of changing one.
                intent.putExtra("FROM", bindCardId > 0 ? "CHANGE" : "WALLET");
                // The id is passed even when it is -1, so the form gets it in both modes.
                intent.putExtra("bank_card_id", bindCardId);
                startActivity(intent);
                // Finishing here means that leaving the form returns to the screen below, not to
                // this list.
                finish();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadCards();
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        return headers;
    }

    /**
     * A new adapter per load, since the adapter reads the bound card id only when built.
     */
    private void loadCards() {
        ApiTool.getCardList(getApplicationContext(), headers(), new RestCallback() {
            @Override
            public void success(Object o) {
                // Cleared and refilled in place, because the click and delete handlers hold this
                // same list.
                cards.clear();
                cards.addAll(((BankAccountContentModel) o).getData());
                cardLv.setAdapter(new BankCardItemAdapter(ChangeCardDialogActivity.this, cards, new DeleteCallback() {
                    @Override
                    public void delete(final int position) {
                        DialogTool.getDefaultAlertDialog2(ChangeCardDialogActivity.this, "确认删除该银行卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The card is looked up when the user confirms, using cards as it
                                // is at that moment.
                                deleteCard(cards.get(position).getId());
                            }
                        }, null).show();
                    }
                }));
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), ChangeCardDialogActivity.this);
            }
        });
    }

    /**
     * Deleting the bound card leaves no withdraw card, stored as -1.
     */
    private void deleteCard(final int cardId) {
        // The card id goes to ApiTool.deleteCard twice, as an argument and inside IdModel.
        IdModel idModel = new IdModel();
        idModel.setId(cardId);
        try {
            ApiTool.deleteCard(getApplicationContext(), headers(), cardId, idModel, new RestCallback() {
                @Override
                public void success(Object o) {
                    // Only deleting the bound card resets the field and the stored id; removing
                    // another card leaves the binding as it was.
                    if (cardId == bindCardId) {
                        bindCardId = -1;
                        SharedPreferenceTool.saveBindCardId(getApplicationContext(), -1);
                    }
                    DialogTool.showToast(ChangeCardDialogActivity.this, "解绑成功");
                    // Reloads from the server so the removed card drops out of the list.
                    loadCards();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), ChangeCardDialogActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds cardId on the server and, only on success, stores it as the bound card and closes; on
     * failure the list stays open for another choice.
     */
    private void changeBindCard(final int cardId) {
        try {
            ApiTool.changeBindCard(getApplicationContext(), headers(), cardId, new RestCallback() {
                @Override
                public void success(Object o) {
                    SharedPreferenceTool.saveBindCardId(getApplicationContext(), cardId);
                    DialogTool.showToast(ChangeCardDialogActivity.this, "更换成功");
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), ChangeCardDialogActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
