// Stand-in plug-in script (stubs/plugin/WIFI_EVALUATION): calls the app's bridge as a plug-in does.
// dsbridge (plug-in web view): window._dsbridge.call(method, JSON.stringify({data: args, _dscbstub: callbackName})).
// AppJSBridge (plug-in engine web view): AppJSBridge.method(args..., frameName, successFunctionName, errorFunctionName).
var seq = 0;
function call(method, args, done) {
    var stub = 'dscb' + (seq++);
    window[stub] = function (result) { delete window[stub]; done && done(result); };
    return window._dsbridge.call(method, JSON.stringify({data: args, _dscbstub: stub}));
}
function showRooms(result) {
    var list = document.getElementById('rooms');
    list.innerHTML = '';
    var rooms = (typeof result === 'string' ? JSON.parse(result) : result).data || [];
    rooms.forEach(function (room) {
        var item = document.createElement('li');
        item.textContent = room.roomName;
        list.appendChild(item);
    });
}
function addRoom() {
    var name = document.getElementById('room').value;
    call('addRoom', {roomName: name, testType: 'wifi'}, function () {
        call('getRoomList', {testType: 'wifi'}, showRooms);
    });
}
function showAps(result) {
    var aps = (typeof result === 'string' ? JSON.parse(result) : result).data.apList || [];
    document.getElementById('aps').textContent = aps.map(function (ap) { return ap.deviceName; }).join(', ');
}
function showWifi(wifi) {
    document.getElementById('aps').textContent = wifi.ssid;
}
if (window._dsbridge) {
    call('getAppStyle', null, function (style) { document.body.className = String(style); });
    call('getSpecifiedAPList', null, showAps);
    call('getRoomList', {testType: 'wifi'}, showRooms);
} else if (window.AppJSBridge) {
    AppJSBridge.getWifiInfo('1', '', 'showWifi', '');
}
