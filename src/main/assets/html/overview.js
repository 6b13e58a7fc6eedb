// Shows the overview of the API path the page names in <body data-path>; token and host come from the
// app's "getToken" bridge (AboutActivity).
var xhr = new XMLHttpRequest();
xhr.open('GET', window.getToken.getHost() + document.body.dataset.path);
xhr.setRequestHeader('X-Auth-Token', window.getToken.getTokenMethod());
xhr.onload = function () {
    var reply = JSON.parse(xhr.responseText);
    if (reply.data) {
        for (var key in reply.data) {
            var cell = document.getElementById(key);
            if (cell) cell.textContent = Math.round(reply.data[key] * 100) / 100;
        }
    } else {
        document.getElementById('msg').textContent = reply.error || '加载失败';
    }
};
xhr.onerror = function () {
    document.getElementById('msg').textContent = '网络异常';
};
xhr.send();
