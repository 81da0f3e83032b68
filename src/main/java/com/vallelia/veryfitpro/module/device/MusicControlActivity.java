/*
 * Lets the user turn music control on or off and choose which music player it uses. initData
 * builds a helper around the toggle and loads the player list, the saved selection and the stored
 * switch state, then shows either the chosen player's name or a not-set label. Flipping the toggle
 * notifies the helper and shows or hides the list, while a list tap only changes the selection.
 * The title bar's right action sends the switch state through the helper. On success it starts or
 * exits music, saves the chosen player when music is on, and finishes with RESULT_OK. onResume
 * highlights the saved player in the list, or falls back to the first one.
 */
package com.vallelia.veryfitpro.module.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;

import java.util.List;

public class MusicControlActivity extends BaseActivity {

    private List<MusicPlayData> musicPlayDataList;

    @Bind(R.id.music_play_switch_ctb)
    CustomToggleButton musicPlaySwitchCtb;
    @Bind(R.id.select_play_tv)
    TextView selectPlayTv;
    @Bind(R.id.music_play_lv)
    ListView musicPlayLv;

    private MusicControlAdapter adapter;
    private boolean isOpenMusic;
    private MusicControlHelper musicControlHelper;
    private MusicPlayData musicPlayData;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initData() {
        musicControlHelper = new MusicControlHelper(mActivity, musicPlaySwitchCtb);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.music_control).setRightAnimation(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // isOpenMusic is read when the action is tapped, so the helper receives whatever
                  // the toggle last set, not the value loaded at start.
                  musicControlHelper.setMusicOnoff(isOpenMusic, new IDeviceSetView() {
                      @Override
                      public void success(Object result) {
                          // The reply can arrive after the screen has begun closing; this check
                          // skips starting music, saving and finishing again in that case.
                          if (!isFinishing()) {
                              if (isOpenMusic) {
                                  musicControlHelper.startMusic();
                                  // The package and name saved here are what onResume later looks
                                  // up to highlight the player.
                                  ProSpDeviceManager.setMusicPlayPackageName(musicPlayData.packageName);
                                  ProSpDeviceManager.setMusicPlayType(musicPlayData.playName);
                              } else {
                                  musicControlHelper.exitMusic();
                              }
                              showToast(R.string.set_success);
                              setResult(RESULT_OK);
                              finish();
                          }
                      }

                      @Override
                      public void error(Exception e) {
                          // On failure the screen stays open with the user's choices, so the
                          // action can be tried again.
                          showToast(R.string.set_fail);
                      }
                  });
              }
          }, true, true
        );
        musicPlayDataList = musicControlHelper.getMusicPlayLists();
        musicPlayData = MusicControlHelper.getSelectedMusic();
        // The toggle starts from the stored switch state; when it is off, the list is hidden and
        // the label shows the not-set text.
        isOpenMusic =  LocalDataManager.getMusicSwitch();
        musicPlaySwitchCtb.setSwitchState(isOpenMusic);
        if (isOpenMusic) {
            selectMusicPlay();
        } else {
            musicPlayLv.setVisibility(View.GONE);
            String noSetting = getString(R.string.nosetting);
            selectPlayTv.setText(getString(R.string.music_player, noSetting));
        }
        // The adapter must exist before initEvent and onResume, because both call it.
        adapter = new MusicControlAdapter(mActivity, musicPlayDataList);
        musicPlayLv.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        musicPlaySwitchCtb.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                isOpenMusic = isSwitchOn;
                // The helper is told of every flip immediately, and the screen change goes through
                // setMusicState.
                musicControlHelper.setNoticeMusicPlay(isSwitchOn);
                setMusicState(isSwitchOn);            }
        });
        musicPlayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry becomes the selection that is saved on the next successful
                // commit. The adapter needs notifyDataSetChanged to redraw its markers.
                musicPlayData = (MusicPlayData) adapter.getItem(position);
                selectMusicPlay();
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isFind = false;
        // The stored package name must not be null, because equals is called on it. An empty name
        // skips the search and falls through to the first entry.
        if (!ProSpDeviceManager.getMusicPlayPackageName().equals("")) {
            for (int i = 0; i < musicPlayDataList.size(); i++) {
                // This local variable hides the field of the same name, so a match here moves only
                // the list highlight and leaves the selection loaded in initData unchanged.
                MusicPlayData musicPlayData = musicPlayDataList.get(i);
                if (musicPlayData.getPackageName().equals(ProSpDeviceManager.getMusicPlayPackageName())) {
                    adapter.setSelectItem(i);
                    adapter.notifyDataSetChanged();
                    isFind = true;
                    break;
                }
            }
        }
        if (!isFind) {
            // Saved player not found: fall back to the first entry
            adapter.setSelectItem(0);
            adapter.notifyDataSetChanged();
            // The list must hold at least one player, because get(0) has no guard. The fallback is
            // written straight to storage, so it persists even if the user backs out.
            ProSpDeviceManager.setMusicPlayType(musicPlayDataList.get(0).getPlayName());
            ProSpDeviceManager.setMusicPlayPackageName(musicPlayDataList.get(0).getPackageName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list is shown only when music control is on, so the player choice stays hidden while it
     * is off.
     */
    private void setMusicState(boolean isOn) {
        if (isOn) {
            selectMusicPlay();
            musicPlayLv.setVisibility(View.VISIBLE);
        } else {
            musicPlayLv.setVisibility(View.GONE);
            String noSetting = getString(R.string.nosetting);
            selectPlayTv.setText(getString(R.string.music_player, noSetting));
        }
    }

    private void selectMusicPlay() {
        // A missing selection and a blank player name both show the not-set text inside the same
        // format string.
        if (musicPlayData != null && !TextUtils.isEmpty(musicPlayData.playName)) {
            selectPlayTv.setText(getString(R.string.music_player, musicPlayData.playName));
        } else {
            selectPlayTv.setText(getString(R.string.music_player, getString(R.string.nosetting)));
        }
    }
}
