/*
 * Copies the launching intent's "topic_id" string extra into TopicDetailActivity's topicId when
 * ARouter injects the activity; a target of any other type makes the cast throw
 * ClassCastException.
 */
package com.cmcc.valrerex.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicDetailActivity substitute = (TopicDetailActivity)target;
    substitute.topicId = substitute.getIntent().getStringExtra("topic_id");
  }
}
