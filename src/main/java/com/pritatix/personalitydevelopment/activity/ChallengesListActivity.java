/*
 * Shows the server's challenge list in a RecyclerView and opens a challenge's detail when a row is
 * tapped. onCreate sets up the toolbar, the list with its adapter and a banner ad, then calls
 * loadChallenges. That method posts getChallenges with the kyc id, the auth token and a guest
 * flag, and on success Gson parses the "challenges" array into the shared challenges list, which
 * the inner adapter reads directly. A progress dialog covers the request, and every callback hides
 * it.
 */
package com.pritatix.personalitydevelopment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SessionManager;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.databinding.ActivityChallengesListBinding;
import com.pritatix.personalitydevelopment.databinding.ItemHomeRecChallengeBinding;
import com.pritatix.personalitydevelopment.models.ChallengeModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** The challenges from the server; a tap opens the challenge's detail. */
public class ChallengesListActivity extends BaseActivity {
    private ActivityChallengesListBinding binding;
    /**
     * Shared with the adapter. It is cleared and refilled in place, never replaced, so the adapter
     * always reads this same list object.
     */
    private final List<ChallengeModel> challenges = new ArrayList<>();

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ChallengesListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar and list setup below, and before
        // loadChallenges, whose callback uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenges_list);
        binding.toolbar.setTitle("Challenges");
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.rvChallenges.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before any data arrives, so the list starts empty (getItemCount is 0)
        // until a response fills challenges.
        binding.rvChallenges.setAdapter(new ChallengeAdapter());
        binding.adViewBannerChallenges.loadAd(new AdRequest.Builder().build());
        loadChallenges();
    }

    private void loadChallenges() {
        Utils.showDialog(this);
        // The third argument is true when no user is stored, that is, for a guest; a guest also
        // sends kyc 0 and an empty token.
        ApiConnection.connectPost(this, null, ApiCallBack.getChallenges(getKYC(),
                SessionManager.getAuthToken(this), Constants.getUserData(this) == null,
                Constants.getV6Value()), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String response, Headers headers, int StatusCode) {
                Utils.hideDialog();
                try {
                    // Expects a JSON object whose "challenges" key holds an array. The array is
                    // turned back into text so Gson can map it with the List<ChallengeModel> type
                    // token.
                    String arr = new JSONObject(response).getJSONArray("challenges").toString();
                    List<ChallengeModel> list = new Gson().fromJson(arr,
                            new TypeToken<List<ChallengeModel>>() {}.getType());
                    // If parsing throws on an earlier line, this point is never reached and the
                    // list keeps its previous contents.
                    challenges.clear();
                    challenges.addAll(list);
                    binding.rvChallenges.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onResponseFailure(ResponseBody body, Headers h, int code) { Utils.hideDialog(); showError(); }
            @Override public void onFailure(Headers h) { Utils.hideDialog(); showError(); }
            // Lost connectivity gets its own message; the other three failure paths share
            // showError.
            @Override public void onConnectionFailure() {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
            @Override public void onException(Headers h, int code) { Utils.hideDialog(); showError(); }
        });
    }

    private void showError() {
        Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps no copy of the data: it reads the outer activity's challenges list, so
     * notifyDataSetChanged after that list changes is enough.
     */
    private class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemHomeRecChallengeBinding row;

            Holder(ItemHomeRecChallengeBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new Holder(ItemHomeRecChallengeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ChallengeModel c = challenges.get(position);
            holder.row.tvChallengeTitle.setText(c.getTitle());
            holder.row.tvCategory.setText(c.getCategory());
            // The listener captures this row's ChallengeModel, so it is set again on each bind to
            // follow recycled rows.
            holder.row.getRoot().setOnClickListener(v ->
                    ChallengeDetailActivity.start(ChallengesListActivity.this, c.getId(), c.getTitle()));
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }
    }
}
