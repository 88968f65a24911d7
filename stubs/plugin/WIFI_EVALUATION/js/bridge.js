// Stand-in plug-in script (stubs/plugin/WIFI_EVALUATION): calls the app's bridge as a plug-in does.
// dsbridge: window._dsbridge.call(method, JSON.stringify({data: args, _dscbstub: callbackName})).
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
call('getAppStyle', null, function (style) { document.body.className = String(style); });
call('getRoomList', {testType: 'wifi'}, showRooms);
