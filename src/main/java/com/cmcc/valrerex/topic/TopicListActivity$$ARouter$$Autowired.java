/*
 * When ARouter injects a TopicListActivity, copies the launching intent's "topic_tags" string
 * extra into its topicTags field, replacing the empty default with null if the extra is absent.
 */
package com.cmcc.valrerex.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicListActivity substitute = (TopicListActivity)target;
    substitute.topicTags = substitute.getIntent().getStringExtra("topic_tags");
  }
}
