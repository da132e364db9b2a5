/*
 * Shows a fixed "about" screen. getLayoutId supplies the layout used as the activity's content,
 * and initData fills the title bar and one text view with constant Chinese copy. initListener
 * attaches no listeners.
 */
package com.evlavan.motion.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavan.motion.R;
import com.evlavan.motion.ui.BaseActivity;

public class activityAbout extends BaseActivity {
    private TextView tv_title;
    private TextView content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // findViewById finds these ids only after the layout from getLayoutId is the content view,
        // so both lookups depend on that layout being set first.
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        content = findViewById(R.id.content);
        content.setText("晨光创想工作室成立于2016年4月，国家高新技术企业，编号：GR000000000000。是一家集B端/C端用户软件开发（移动端/PC等其他终端设备）、大数据平台开发/人工智能算法研究、企业信息化智能化解决方案\n" +
                "于一体的高科技软件开发公司。\n" +
                "经过多年的发展，晨光创想迅速成长，拥有南京和徐州两个研发中心，公司既有人工智能博士，也有BAT公司高级软件工程师。公司核心团队汇聚了企业管理与运营、互联网营销、移动终端业务开发、大数据分析、用户体验研究、运营等各大领域精英。\n" +
                "在未来，晨光创想将继续秉承\"以人为本、诚信至上、客户至上\"的企业发展理念，以目标客户需求为导向，为社会创造价值，给社会带来便捷和快乐，贡献晨光人的一份绵薄之力。\n" +
                "晨光创想工作室，团队目前30余人，由来自中兴、华为、BAT等知名公司的精英组成，核心成员均毕业于重点大学，拥有超过10年的软件行业从业经验，其中博士2名。凭借其雄厚的研发技术实力和对文化领域深刻的认知，践行“用户至上”的承诺。\n" +
                "晨光创想秉承\"以人为本，诚信至上，客户至上\"的发展理念，打造软件行业精品和深耕精细化运营领域，凭借在行业内的技术优势与创新能力，不断提升产品品质，为社会带来便捷，为用户创造快乐！\n" +
                "    我们致力于把愉悦的产品体验带给每个用户，用卓越的品质和优质的服务持续为客户和社会创造价值。");
    }

    @Override
    public void initListener() {

    }
}
