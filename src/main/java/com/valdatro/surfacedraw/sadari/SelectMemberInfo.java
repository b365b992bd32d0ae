/*
 * Lets the user set up between two and eight players and then start the game screen, keeping the
 * roster in the shared Constants.playList and its size in Constants.playerNumber. onCreate empties
 * both, adds two default players, and wires the minus and plus buttons to removePlayer and
 * addPlayer, which change list and count together and refresh the counter text and the adapter.
 * PlayerAdapter shows each player with an icon chosen by list position and, on tap, opens a dialog
 * whose OK button writes the edited name back into the shared list. The start button opens
 * MainActivity.
 */
package com.valdatro.surfacedraw.sadari;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class SelectMemberInfo extends Activity {
    Button addicon, subicon, startbt;
    TextView playercounttxt;
    PlayerAdapter pAdapter = null;
    ListView playerList;
    /**
     * One icon per list position; the plus button's limit of eight players keeps getView's index
     * within these eight entries.
     */
    private int[] characterIconID = {
            R.drawable.icon_human_blue,
            R.drawable.icon_human_deepblue,
            R.drawable.icon_human_deepyellow,
            R.drawable.icon_human_green,
            R.drawable.icon_human_pupple,
            R.drawable.icon_human_red,
            R.drawable.icon_human_weakgreen,
            R.drawable.icon_human_yellow
    };

    /**
     * Appends a player whose idx is its list index and whose default name counts from one, e.g.
     * with two players present the new one gets idx 2 and name "플레이어 3"; playerNumber is
     * incremented alongside so it keeps equal to the list size.
     */
    private void addPlayer() {//플레이어 추가 화면에서 추가버튼 눌렀을떄
        Player py = new Player();
        py.idx = Constants.playList.size();
        py.mName = "플레이어 " + (Constants.playList.size() + 1);
        Constants.playList.add(py);
        Constants.playerNumber++;

        playercounttxt.setText(String.valueOf(Constants.playerNumber));
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the last player, so the remaining players keep their positions, icons and names; the
     * list must not be empty, since remove(-1) throws.
     */
    private void removePlayer() {//플레이어 추가 화면에서 뺄셈을 눌렀을때
        Constants.playList.remove(Constants.playList.size() - 1);
        Constants.playerNumber--;

        playercounttxt.setText(String.valueOf(Constants.playerNumber));
        pAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        playercounttxt = (TextView) findViewById(R.id.playercounttxt);
        playerList = (ListView) findViewById(R.id.playerList);
        subicon = (Button) findViewById(R.id.subicon);
        addicon = (Button) findViewById(R.id.addicon);
        startbt = (Button) findViewById(R.id.startbt);
        admoblayout = (LinearLayout)findViewById(R.id.admoblayout);
        loadAdmob(admoblayout);
        playercounttxt.setText(String.valueOf(Constants.playerNumber));
        // Clearing the shared list and count means each new instance of this screen starts from
        // fresh default players rather than an earlier roster.
        Constants.playList.clear();
        Constants.playerNumber = 0;
        pAdapter = new PlayerAdapter(getApplicationContext(), Constants.playList);
        playerList.setAdapter(pAdapter);
        // Two default players, so the list starts at the minimum the minus button allows.
        addPlayer();
        addPlayer();
        subicon.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Removal stops at two players, the lower bound of the roster.
                if (Constants.playList.size() != 2)
                    removePlayer();
            }
        });

        addicon.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Adding stops at eight, matching the eight entries in characterIconID.
                if (Constants.playList.size() != 8)
                    addPlayer();
            }
        });
        startbt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                System.gc();
                Intent sPage = new Intent(SelectMemberInfo.this, MainActivity.class);//다음 화면으로 이동
                startActivity(sPage);//액티비티 시작
            }
        });
    }

    /**
     * Holds the same list object that addPlayer, removePlayer and the rename dialog change, so
     * their edits appear once notifyDataSetChanged is called.
     */
    class PlayerAdapter extends BaseAdapter {
        private ViewHolder viewHolder = null;
        private LayoutInflater inflater = null;
        private ArrayList<Player> items;
        private Context mContext;

        public PlayerAdapter(Context context, ArrayList<Player> list) {
            items = list;
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row when one is passed in, otherwise inflates player_row; either way
         * the name, icon and click listener are set again for this position, since a recycled row
         * may have shown another player.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                viewHolder = new ViewHolder();
                v = inflater.inflate(R.layout.player_row, null);
                viewHolder.nameTextView = (TextView) v.findViewById(R.id.name);
                viewHolder.imgView = (ImageView) v.findViewById(R.id.picon);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            final TextView tt = ((TextView) v.findViewById(R.id.name));
            ImageView bt = (ImageView) v.findViewById(R.id.picon);
            tt.setHint("이름을 입력하세요.");
            tt.setText(items.get(position).getmName());
            bt.setImageResource(characterIconID[position]);
            tt.setTag(Integer.valueOf(position));
            bt.setTag(Integer.valueOf(position));
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(SelectMemberInfo.this);
                    dialog.setContentView(R.layout.nameinputdialog);
                    dialog.setTitle("Change Name Dialog");
                    final EditText name = (EditText) dialog.findViewById(R.id.name);
                    name.setText(tt.getText().toString());
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    dialog.show();
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Stores the name only if position is still a valid index, e.g.
                            // position 5 needs at least six players; otherwise the dialog just
                            // closes without changing anything.
                            if (Constants.playList.size() - 1 >= position) {
                                Constants.playList.get(position).setmName(name.getText().toString());
                                notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            return v;
        }
    }

    class ViewHolder {
        private ImageView imgView = null;
        private TextView nameTextView = null;
    }

    LinearLayout admoblayout;
    private AdView adView;

    /**
     * Builds a banner AdView spanning the layout's width at its own height, adds it to the given
     * layout and requests an ad right away.
     */
    private void loadAdmob(LinearLayout layout) {
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
    }
}
