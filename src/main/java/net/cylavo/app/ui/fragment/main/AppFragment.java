/*
 * Shows the app screen: a title bar, a carousel of eight bundled drawables with a matching page
 * indicator, and a four-column grid of apps from AppDataManager. initViews binds all views and
 * listeners in one pass, so getTitleBar returns null until it has run. Tapping an app opens a
 * dialog with its name when the stored isLogined flag is set, and otherwise sends the user to
 * login.
 */
package net.cylavo.app.ui.fragment.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.obnolia.mobile.R;

import java.util.Arrays;

import net.valnerel.cmapi.AppInfo;
import net.cylavo.app.home.fragment.BaseFragment;
import net.cylavo.app.user.AppDataManager;
import net.cylavo.app.user.LoginManager;
import net.cylavo.app.util.AppSettings;
import net.cylavo.app.view.CarouselView;
import net.cylavo.app.view.ViewPagerPoint;
import net.cylavo.app.view.adapter.AppRVAdapter;

public class AppFragment extends BaseFragment {
    private CarouselView banner;
    private ViewPagerPoint bannerPoint;
    /**
     * The drawables are boxed Integers so that Arrays.asList yields a List<Integer> for the
     * carousel; the array length also sets the indicator dot count, which keeps the two in step.
     */
    private Integer[] bannerImages = {Integer.valueOf(R.drawable.icon_test_1), Integer.valueOf(R.drawable.icon_test_2), Integer.valueOf(R.drawable.icon_test_3), Integer.valueOf(R.drawable.icon_test_4), Integer.valueOf(R.drawable.icon_test_5), Integer.valueOf(R.drawable.icon_test_6), Integer.valueOf(R.drawable.icon_test_7), Integer.valueOf(R.drawable.icon_test_8)};
    private View leftButton;
    private RecyclerView appList;
    private ImageView rightIcon;
    private TextView titleView;
    private RelativeLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app;
    }

    private void onLeftClick(View view) {
        emptyAction();
    }

    private void emptyAction() {
    }

    @Override
    @Nullable
    protected View getTitleBar() {
        return this.titleBar;
    }

    @Override
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.titleView = (TextView) view.findViewById(R.id.itb_tv_title);
        this.rightIcon = (ImageView) view.findViewById(R.id.itb_iv_right);
        this.banner = (CarouselView) view.findViewById(R.id.me_cv_banner);
        this.bannerPoint = (ViewPagerPoint) view.findViewById(R.id.me_vpp_banner_point);
        this.appList = (RecyclerView) view.findViewById(R.id.me_rv_more_app);
        this.titleBar = (RelativeLayout) view.findViewById(R.id.itb_rl);
        this.leftButton = view.findViewById(R.id.itb_iv_left);
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppFragment.this.onLeftClick(view);
            }
        });
        this.titleView.setText(R.string.app);
        this.rightIcon.setImageResource(R.drawable.icon_setting_white);
        // 8 is View.GONE, so the settings icon set just above is hidden and takes no space.
        this.rightIcon.setVisibility(8);
        // The carousel items here are drawable resource ids, so the loader sets each one directly
        // and fetches nothing.
        this.banner.setImageLoader(new CarouselView.ImageLoader() {
            @Override
            public void load(ImageView view, int resId) {
                view.setImageResource(resId);
            }
        });
        this.banner.setImageList(Arrays.asList(this.bannerImages));
        // The indicator dots follow the carousel's own ViewPager, with one dot per banner image,
        // eight in all.
        this.bannerPoint.setupWithViewPager(this.banner.getViewPager(), this.bannerImages.length);
        this.banner.setOnPageClickListener(new CarouselView.OnPageClickListener() {
            @Override
            public void onPageClick(int clickedPosition, int logicPosition) {
            }
        });
        // The grid shows four apps per row.
        this.appList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        BaseQuickAdapter<AppInfo, BaseViewHolder> adapter = new AppRVAdapter(AppDataManager.getInstance().getAppList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login state is read from AppSettings on each tap, so a login completed after the
                // screen opened takes effect without rebuilding the list.
                if (AppSettings.getBoolean("isLogined")) {
                    // A new dialog is inflated on each tap with no parent, since
                    // Dialog.setContentView attaches the view; the tapped item's name goes into
                    // its title view.
                    View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_dialog_app, null);
                    Dialog dialog = new Dialog(view.getContext(), R.style.DialogTheme);
                    dialog.setContentView(itemView);
                    ((TextView) itemView.findViewById(androidx.work.R.id.title)).setText(((AppInfo) adapter.getItem(position)).name);
                    dialog.show();
                    // Returning here skips the login redirect that follows for signed-out users.
                    return;
                }
                LoginManager.getInstance().toLogin(view.getContext());
            }
        });
        this.appList.setAdapter(adapter);
    }
}
