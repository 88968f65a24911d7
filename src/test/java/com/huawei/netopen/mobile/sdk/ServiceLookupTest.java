/*
 * Asks HwNetopenMobileSDK.getService for each listed service interface and checks that the object
 * returned implements it. The application context is set first, as in the other SDK tests. A
 * missing registration shows up as an assertion failure, because isInstance is false for null as
 * well as for an object of another type. A new service interface is covered only once it is added
 * to this array.
 */
package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertTrue;

import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.greensurfing.IGreenSurfingService;
import com.huawei.netopen.mobile.sdk.service.message.IBaseMessageService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.IperfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.smarthome.IBaseEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.user.IBaseUserService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.module.core.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every service interface the SDK hands out resolves to an implementation the SDK registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class ServiceLookupTest {
    @Test
    public void everyServiceInterfaceHasAnImplementation() {
        // Set before any lookup, as the other SDK tests do before using services.
        SdkTestSupport.useAppContext();
        // Base and full variants are both listed, for example IBaseUserService and IUserService,
        // so each must resolve on its own.
        Class<?>[] services = {IApplicationService.class, IConsumerAppService.class,
            IAppManageControllerService.class, IBaseControllerService.class, IControllerService.class,
            IDeviceFeatureService.class, INativeNetworkService.class, IDPIService.class, IFindService.class,
            IGreenSurfingService.class, IBaseMessageService.class, IMessageService.class,
            ISegmentTestSpeedService.class, IperfSpeedTestService.class, IBaseEngineService.class,
            IDeviceMetaService.class, ISmarthomeEngineService.class, ISystemService.class,
            IBaseUserService.class, IUserService.class};
        for (Class<?> service : services) {
            // The message is the interface's simple name, so a failure names the service that did
            // not resolve.
            assertTrue(service.getSimpleName(), service.isInstance(HwNetopenMobileSDK.getService(service)));
        }
    }
}
